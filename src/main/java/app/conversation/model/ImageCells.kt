package app.conversation.model

import androidx.compose.runtime.State

/** An image message as its cell shows it: the image file, its URL and its label. */
typealias ImageMessage = FileMessage

/** An image attachment: its URL, MIME type and label. */
class ImageAttachment(val url: String, val mimeType: String, val label: State<String?>)

/** A tapped image cell opens its image in the media viewer, whatever its status (a failed one's is checked first). */
typealias ImageStatus = MessageStatus

/** A tapped failed image cell hands its payload (the message) to the cell's callback. */
typealias CallbackStatus = FailedMessage
