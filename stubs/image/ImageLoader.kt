// Stand-in: the carousel's name for Coil's ImageLoader, handed on to it.
package image

typealias ImageLoader = coil.ImageLoader
