package app.processing

import app.attachment.PendingUpload
import app.chat.AttachmentStateChanged
import app.chat.ConversationSyncer
import app.chat.MessageUpdatedResult
import app.storage.ConversationRepository
import kotlin.coroutines.Continuation

/**
 * R8's merged request lambda for an attachment's new state: kind 0 uploads a PendingUpload's file,
 * kind 1 stores the message with its attachment as it is.
 */
class StateBlock(
    private val syncer: ConversationSyncer,
    private val action: AttachmentStateChanged,
    completion: Continuation<*>?,
    val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val repository = syncer.storage as ConversationRepository
        return when (kind) {
            0 -> MessageUpdatedResult(repository.upload((action.state as PendingUpload).file, action.conversationId))
            else -> MessageUpdatedResult(repository.updateMessage(action.message, action.conversationId))
        }
    }
}
