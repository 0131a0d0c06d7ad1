// R8's name for Guava's Function, handed on to it.
package functions

typealias ValueFunction = com.google.common.base.Function<Any?, Any?>
