package callbacks

import app.miraren.imageviewer.ImageViewerState

/** R8's merged rendering builder; kind 11 builds the image viewer's rendering (builders.RenderingBuilder). */
class RenderingCallback(@JvmField val kind: Int) {
    var onBackPressed: Any? = {}
    var state: Any? = ImageViewerState(null, null, null, null, null, null, null)
}
