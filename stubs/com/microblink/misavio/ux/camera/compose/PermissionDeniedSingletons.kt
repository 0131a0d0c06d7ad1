// Stand-in: BlinkID UX's permission-denied screen's composable lambdas (the SDK is not served): button contents.
package com.microblink.misavio.ux.camera.compose

object `ComposableSingletons$CameraPermissionDeniedScreenKt` {
    @JvmStatic fun a(scope: G0.g0_2?, composer: U0.l_2?, changed: Int?): Any? = Unit

    @JvmStatic fun c(scope: G0.g0_2?, composer: U0.l_2?, changed: Int?): Any? = Unit
}
