package app.conversation.model

/**
 * The user of the messaging session, known by its id.
 */
class ImageRecord(val id: String)
