package attachments

import app.conversation.model.FileUploadContent
import app.conversation.model.Message
import app.repository.ConversationScreenRepository
import app.ui.LocalUri

/** A file saved for a conversation (the SDK's OpenFileAttachment event: file and conversation id). */
typealias SavedFile = app.lorlavex.store.OpenFileAttachment

/** Uploads files to a conversation: each one goes as a file message through [repository]. */
class AttachmentStore(private val repository: ConversationScreenRepository) {
    suspend fun upload(conversationId: String, attachment: LocalUri) = repository.sendMessage(
        Message.create(FileUploadContent(attachment.uri, attachment.name, attachment.size, attachment.mimeType)), conversationId)

    /** Sends [attachment] again, after its upload failed. */
    suspend fun retryUpload(attachment: LocalUri, conversationId: String) = upload(conversationId, attachment)
}
