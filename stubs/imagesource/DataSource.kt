// Name for Coil's DataSource, handed on to it.
package imagesource

typealias DataSource = coil.decode.DataSource
