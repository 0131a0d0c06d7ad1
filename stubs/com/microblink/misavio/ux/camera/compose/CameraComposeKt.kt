// Stand-in: Microblink's BlinkID camera Compose file (not served), under its R8 member names; each gives Unit.
package com.microblink.misavio.ux.camera.compose

object CameraComposeKt {
    @JvmStatic fun b(): Any = Unit
    @JvmStatic fun k(): Any = Unit
}
