package app.util

import app.core.impl.ImageAvailableListener
import app.core.impl.ImageFeed

/** R8's merged listener. Kind 7 tells [listener] an image is available in [source], the wrapping reader. */
class ListenerBridge(val kind: Int, val source: Any?, val listener: Any?) : ImageAvailableListener {
    override fun onImageAvailable(feed: ImageFeed) {
        (listener as ImageAvailableListener).onImageAvailable(source as ImageFeed)
    }
}
