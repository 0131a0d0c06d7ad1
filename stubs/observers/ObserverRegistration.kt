// The app's name for Compose runtime's ObserverHandle; handed on to it.
package observers

typealias ObserverRegistration = androidx.compose.runtime.snapshots.ObserverHandle
