package app.chat.model

import app.conversation.model.Message

/** The form message a response answers. */
data class FormMessageContainer(val message: Message)
