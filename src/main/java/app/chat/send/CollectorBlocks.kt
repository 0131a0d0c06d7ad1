package app.chat.send

import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * R8's merged flow collectors; kind 1 turns the typing starts of the conversation [second] into
 * typing actions of [first] (a ConversationActivity; the stops come through ConversationSetupJob); kind 3 tracks the presses of an interaction source in [first] (a
 * list) and sets [second] (a MutableState) to whether one is still held.
 */
class CollectorBlocks(private val kind: Int, private val first: Any?, private val second: Any?) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        if (kind == 1) {
            val activity = first as ConversationActivity
            when (value) {
                is TypingStarted -> if (value.conversationId == second) activity.actions.send(StartTypingAction(value.conversationId))
            }
            return
        }
        val presses = first as MutableList<Any?>
        when (value) {
            is PressInteraction.Press -> presses.add(value)
            is PressInteraction.Release -> presses.remove(value.press)
            is PressInteraction.Cancel -> presses.remove(value.press)
        }
        (second as MutableState<Boolean>).value = presses.isNotEmpty()
    }
}
