package app.chat.activity

/** The activity a conversation reports (typing, read). */
typealias ActivityData = app.conversation.model.ControlType
