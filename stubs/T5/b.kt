// R8's name for Coil's Target, handed on to it.
package T5

typealias b = coil.target.Target
