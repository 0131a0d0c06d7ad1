package imageviewer

/** The image viewer's rendering and state. */
typealias ImageViewerRendering = app.miraren.imageviewer.ImageViewerRendering
typealias ImageViewerState = app.miraren.imageviewer.ImageViewerState
