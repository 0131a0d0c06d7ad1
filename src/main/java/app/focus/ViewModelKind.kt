package app.focus

import androidx.collection.MutableLongObjectMap
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DelegatingNode

/**
 * The clickable node: [onClick], and the indication node its [indicationFactory] makes for the
 * [interactionSource] (made only when first needed while [lazyIndication]).
 */
class ViewModelKind(
    var onClick: () -> Unit,
    var interactionSource: MutableInteractionSource?,
    val lazyIndication: Boolean,
) : DelegatingNode(), CompositionLocalConsumerModifierNode {
    var indicationFactory: IndicationNodeFactory? = null
    var indicationNode: DelegatableNode? = null

    /** The presses in progress by pointer id, and the press of a key ([currentPress]). */
    val pressInteractions = MutableLongObjectMap<PressInteraction.Press>()
    var currentPress: PressInteraction.Press? = null

    /** R8's name of [coroutineScope]. */
    fun p0() = coroutineScope

    /** Called once the presses were cancelled and cleared: nothing more to reset here. */
    fun onPressesCleared() = Unit

    /** Makes and delegates to the indication node, with an interaction source of its own when none was given. */
    fun initIndication() {
        val factory = indicationFactory
        if (indicationNode == null && factory != null) {
            val source = interactionSource ?: MutableInteractionSource().also { interactionSource = it }
            indicationNode = delegate(factory.create(source))
        }
    }

    /** Stops delegating to [node]. */
    fun C0(node: DelegatableNode) = undelegate(node)
}
