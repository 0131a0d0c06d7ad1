// R8's names for Fresco's CloseableImage, CloseableXml and DefaultCloseableXml (an XML drawable), handed on to them.
package images

typealias ImageItem = com.facebook.imagepipeline.image.CloseableImage

typealias DrawableItem = com.facebook.imagepipeline.image.CloseableXml

typealias DrawableHolder = com.facebook.imagepipeline.image.DefaultCloseableXml
