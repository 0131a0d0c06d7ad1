// Stand-ins: Microblink's BlinkID scanning-screen Compose files (not served), under their R8 member names;
// the Compose values they build are not served, so each gives Unit.
package com.microblink.misavio.ux

object MisaVioCameraScanningScreenKt {
    @JvmStatic fun j(): Any = Unit

    @JvmStatic fun f(viewModel: com.microblink.blinkid.ux.MisaVioUxViewModel): Any = Unit
}

object ScanningUxKt {
    @JvmStatic fun e(): Any = Unit
}
