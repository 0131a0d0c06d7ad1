package app.conversation.ui

/** An image message cell: its message's status says what a tap does, and the message is the payload a callback gets. */
typealias ImageMessageState = messaging.MessagingRendering

/** An attachment cell: what a tap does ([status]) and the payload a callback gets. */
class AttachmentState(val status: Any, val payload: Any?)
