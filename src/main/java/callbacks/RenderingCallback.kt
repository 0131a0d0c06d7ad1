package callbacks

import app.miraren.imageviewer.ImageViewerState

/**
 * R8's merged rendering builder; kind 11 builds the image viewer's rendering (builders.RenderingBuilder),
 * kind 5 a file cell's (its state and the [action] a tap runs, which the file mappers also call renderer).
 */
class RenderingCallback(@JvmField val kind: Int) {
    var onBackPressed: Any? = {}
    var state: Any? = ImageViewerState(null, null, null, null, null, null, null)
    var action: Any? = {}
    var renderer by this::action
}
