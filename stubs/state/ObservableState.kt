// The app's name for Compose's State; handed on.
package state

typealias ObservableState = androidx.compose.runtime.State<*>
