// Name for Compose runtime's MutableState, handed on to it.
package app.state

typealias MutableValue = androidx.compose.runtime.MutableState<Any?>
