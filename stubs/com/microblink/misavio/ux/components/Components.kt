// Stand-ins: Microblink's BlinkID error-dialog and help-screen Compose files (not served), under their R8
// member names; each gives Unit.
package com.microblink.misavio.ux.components

object ErrorDialogKt {
    @JvmStatic fun h(): Any = Unit
    @JvmStatic fun i(): Any = Unit
    @JvmStatic fun k(): Any = Unit
    @JvmStatic fun l(): Any = Unit
    @JvmStatic fun m(): Any = Unit
}

object HelpScreensKt {
    @JvmStatic fun e(): Any = Unit
    @JvmStatic fun l(): Any = Unit
}
