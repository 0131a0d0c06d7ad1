// R8's name for a composable lambda with a receiver (scope, composer, changed), handed on to Kotlin's Function3.
package composable

typealias ComposableContent = (Any?, Any?, Any?) -> Any?
