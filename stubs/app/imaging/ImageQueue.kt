// Name of the ImageReaderProxy a wrapping reader hands on to (CameraX, not served; see app.core.impl.ImageFeed).
package app.imaging

typealias ImageQueue = app.core.impl.ImageFeed
