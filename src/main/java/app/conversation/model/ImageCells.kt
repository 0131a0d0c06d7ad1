package app.conversation.model

import androidx.compose.runtime.State

/** An image message as its cell shows it: the image URL and its label. */
class ImageMessage(val url: String, val label: State<String?>)

/** An image attachment: its URL, MIME type and label. */
class ImageAttachment(val url: String, val mimeType: String, val label: State<String?>)

/** A tapped image cell opens its image in the media viewer. */
object ImageStatus

/** A tapped image cell hands its payload to the cell's callback. */
object CallbackStatus
