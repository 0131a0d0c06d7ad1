// A name of Coil 3's ImageLoader, handed on to it.
package app.imaging

typealias SharedImageLoader = coil3.ImageLoader
