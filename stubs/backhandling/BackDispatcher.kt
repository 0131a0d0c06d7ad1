// The humanised name of androidx.activity's OnBackPressedDispatcher in DispatchRunnable, handed on to it.
package backhandling

typealias BackDispatcher = androidx.activity.OnBackPressedDispatcher
