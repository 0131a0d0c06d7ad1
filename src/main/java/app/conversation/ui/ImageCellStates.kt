package app.conversation.ui

/** An image message cell: what a tap does ([status]) and the payload a callback gets. */
class ImageMessageState(val status: Any, val payload: Any?)

/** An attachment cell: what a tap does ([status]) and the payload a callback gets. */
class AttachmentState(val status: Any, val payload: Any?)
