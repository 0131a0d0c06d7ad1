// R8's names for Compose UI's SemanticsPropertyReceiver (A_2), AccessibilityAction of a click (a_2) and
// SemanticsActions (n_2, `b` its OnClick, `c` its Dismiss); handed on.
package R1

import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions

typealias A_2 = androidx.compose.ui.semantics.SemanticsPropertyReceiver
typealias a_2 = AccessibilityAction<() -> Boolean>

object n_2 {
    @JvmField val b = SemanticsActions.OnClick
    @JvmField val c = SemanticsActions.Dismiss
}
