// Stand-in: Microblink's native-library loader (the SDK and its .so are not served): the error that
// loading the library gave, or null once it is loaded.
package com.microblink.blinkid.core

object NativeLibraryLoader {
    @JvmField
    val loadError: Throwable? = try {
        System.loadLibrary("MisaVioCore")
        null
    } catch (e: UnsatisfiedLinkError) {
        e
    }
}
