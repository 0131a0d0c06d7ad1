package media

import app.messaging.ui.ImageCellRendering

/** R8's merged builder; kind 2 builds an image cell's rendering. */
class ImageCellRenderingBuilder(@JvmField val kind: Int) {
    var onCellClicked: Any? = { _: Any? -> }
    var onRetryClicked: Any? = {}
    var state: Any? = ImageCellRendering.State()
}
