package app.chat.activity.state

/** What the conversation's status bar tells: typing, a place in the queue, or nothing. */
sealed class ConversationActivityState

object IdleState : ConversationActivityState()

/** The status was dismissed: read, or the access is gone. */
object DismissedState : ConversationActivityState()

data class TypingState(val label: String?) : ConversationActivityState()

/** Waiting in the queue: [position] of [total], expected in [minWait] to [maxWait] minutes. */
data class QueuedState(val maxWait: Int?, val minWait: Int?, val position: Int, val total: Int) : ConversationActivityState()
