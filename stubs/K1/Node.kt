// R8's names for Compose UI's node layer: ModifierNodeElement (Y_2), currentValueOf (k_2.h), draw invalidation (k_2.l), and the
// ComposeUiNode constructor and setters a layout node is emitted with (f_2); handed on to the real ones.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package K1

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf

typealias Y_2<N> = androidx.compose.ui.node.ModifierNodeElement<N>

object k_2 {
    /** Draw invalidation of a modifier node (internal to Compose): the ripple stand-in's node needs none. */
    fun l(node: Any) = Unit

    @JvmStatic fun <T> h(node: CompositionLocalConsumerModifierNode, local: CompositionLocal<T>): T = node.currentValueOf(local)
}

object f_2 {
    @JvmField val b: Function0<Any> = ComposeUiNode.Constructor
    @JvmField val c: Function2<*, *, *> = ComposeUiNode.SetModifier
    @JvmField val d: Function2<*, *, *> = ComposeUiNode.SetResolvedCompositionLocals
    @JvmField val e: Function2<*, *, *> = ComposeUiNode.SetMeasurePolicy
    @JvmField val f: Function2<*, *, *> = ComposeUiNode.SetCompositeKeyHash
}

typealias E0_2 = androidx.compose.ui.Modifier.Node
