// Stand-ins: Rive's file and CDN asset loader (not served): `a` records a failed asset download.
package app.rive.runtime.kotlin.core

class File(val bytes: ByteArray)

class CDNAssetLoader {
    @JvmField var lastError: Exception? = null

    companion object {
        @JvmStatic
        fun a(loader: CDNAssetLoader, error: Exception) {
            loader.lastError = error
        }
    }
}
