// R8's names for Guava's Function and androidx.core's Consumer, handed on to them.
package functions

typealias ValueFunction = com.google.common.base.Function<Any?, Any?>

typealias ValueConsumer = androidx.core.util.Consumer<Any?>
