// Stand-in: CameraX's image reader and its listener (not served): the latest image, closed by its taker.
package camera

fun interface ImageAvailableListener {
    fun onImageAvailable(imageSource: ImageSource)
}

fun interface ImageSource {
    fun acquireLatestImage(): AutoCloseable?
}

/** CameraX's camera repository: the completer of its deinit future, set under [lock]. */
class CameraRepository {
    @JvmField val lock = Any()
    @JvmField var deinitCompleter: futures.Completer? = null
}
