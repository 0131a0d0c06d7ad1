// R8's names for Compose UI's FocusState (t_2) and its implementation (u_2, internal); handed on to FocusState.
package p1

typealias t_2 = androidx.compose.ui.focus.FocusState
typealias u_2 = androidx.compose.ui.focus.FocusState
