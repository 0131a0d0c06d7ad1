package app.conversation.model

/**
 * An activity (typing, read, ...) reported for a conversation: who is typing ([typingLabel], on
 * [channelType]), and for a queued conversation its wait [range] in minutes and place [current] of
 * [total].
 */
data class ActivityEvent(
    val conversationId: String,
    val type: ControlType,
    val typingLabel: String? = null,
    val channelType: ChannelType? = null,
    val range: WaitRange? = null,
    val current: Number = 0,
    val total: Number = 0,
) {
    val controlType: ControlType get() = type
}

/** A wait of [start] to [end] minutes. */
data class WaitRange(val start: Int, val end: Int)
