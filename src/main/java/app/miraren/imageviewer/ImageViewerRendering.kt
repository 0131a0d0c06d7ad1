package app.miraren.imageviewer

import callbacks.RenderingCallback

/** The image viewer: what going back does and its [state]. */
@Suppress("UNCHECKED_CAST")
class ImageViewerRendering(builder: RenderingCallback) {
    val onBackPressed = builder.onBackPressed as () -> Unit
    val state = builder.state as ImageViewerState
}
