// Names for Compose runtime's MutableState and State, handed on to them.
package app.state

typealias MutableValue = androidx.compose.runtime.MutableState<Any?>

typealias ObservableValue = androidx.compose.runtime.State<*>
