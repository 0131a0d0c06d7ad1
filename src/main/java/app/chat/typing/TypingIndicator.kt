package app.chat.typing

/** Who is typing in the conversation, as the message log shows it. */
sealed class TypingIndicator

object TypingIndicatorNone : TypingIndicator()

data class TypingIndicatorText(val label: String) : TypingIndicator()

/** How the log's loading of older messages stands. */
typealias FeedbackStatus = app.ui.LoadMoreStatus
