package app.focus

import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier

/** Node of an [InteractionSourceElement]: the hover it has entered on [interactionSource]. */
class InteractionSourceNode : Modifier.Node() {
    var interactionSource: MutableInteractionSource? = null
    var hoverInteraction: HoverInteraction.Enter? = null

    /** Ends the hover on the current source. */
    fun disposeInteraction() {
        hoverInteraction?.let { interactionSource?.tryEmit(HoverInteraction.Exit(it)) }
        hoverInteraction = null
    }
}
