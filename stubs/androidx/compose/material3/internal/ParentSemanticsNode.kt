// Stand-in: material3's ParentSemanticsNode (androidx.compose.material3.internal, not public API and
// not in material3 1.3.2): [G0] marks that a child node took over, [F0] is the parent's semantics block.
package androidx.compose.material3.internal

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class ParentSemanticsNode(@JvmField var F0: SemanticsPropertyReceiver.() -> Unit) {
    @JvmField var G0 = false
}
