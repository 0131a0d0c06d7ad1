// Names for Compose UI's CompositionLocalConsumerModifierNode and its currentValueOf, and a
// LayoutAwareModifierNode told of its size packed as IntSize's long (width high, height low).
package node

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.LayoutAwareModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.IntSize

typealias LocalsConsumer = CompositionLocalConsumerModifierNode

fun <T> CompositionLocalConsumerModifierNode.readLocal(local: CompositionLocal<T>): T = currentValueOf(local)

interface SizeChangeListener : LayoutAwareModifierNode {
    fun onResized(size: Long)

    override fun onRemeasured(size: IntSize) = onResized((size.width.toLong() shl 32) or (size.height.toLong() and 0xffffffffL))
}
