// Stand-in: a UI-node predicate of a React Native library not served here.
package nodes

import ui.UiNode

interface NodeCheck {
    fun accepts(surface: UiNode): Boolean
}
