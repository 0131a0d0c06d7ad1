// Names of Coil 3's request extras and their builder, handed on to them.
package app.extras

typealias Extras = coil3.Extras

typealias ExtrasBuilder = coil3.Extras.Builder
