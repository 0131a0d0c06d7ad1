// Stand-ins: BlinkID UX's theme defaults under the R8 names ServiceFactory#6-11 call (the SDK is not served): the SDK's
// and the UX's default strings, the light and dark colour schemes, and the typography.
package com.microblink.blinkid.ux.theme

class BlinkIdSdkStrings(val scanningInstructions: String, val helpTitle: String) {
    companion object {
        fun a() = BlinkIdSdkStrings("Scan the front side of the document", "Need help?")
    }
}

object BlinkIdStringsKt {
    fun a() = BlinkIdSdkStrings.a()
}

object StringsKt {
    fun a() = mapOf("loading" to "Loading…")
}

object ColorsKt {
    fun a() = LightColorScheme

    fun b() = DarkColorScheme
}

object TypeKt {
    fun a() = SdkTheme.sdkTypography
}
