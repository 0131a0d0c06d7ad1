package actions

/** A user action of the conversation screen, under the name the send actions use. */
typealias ChatAction = app.chat.send.ConversationScreenAction
