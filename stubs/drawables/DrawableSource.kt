// R8's name for Fresco's DrawableFactory, handed on to it.
package drawables

typealias DrawableSource = com.facebook.imagepipeline.drawable.DrawableFactory
