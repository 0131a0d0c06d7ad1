package app.chat.action

/** The agent's part of a conversation opening or closing. */
sealed class ChatAction {
    object Open : ChatAction()

    object Close : ChatAction()
}
