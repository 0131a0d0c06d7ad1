package app.conversation.model

/**
 * The conversation a message belongs to.
 */
class ImageMetadata
