package auth.token

import app.chat.ConversationSyncer
import app.chat.EmptyResult
import app.chat.OpenAttachmentFromFile
import app.chat.RequestHolder
import app.conversation.action.AttachmentAction
import app.conversation.action.RequestAction
import app.conversation.model.AttachmentRequest
import app.conversation.model.ConversationRequest
import app.storage.ConversationRepository
import app.lorlavex.store.ConversationUpdated
import dispatch.IndexedEmitter

/**
 * Sends a request through the syncer's repository.
 *
 * Mode 0 returns the response wrapped in an [OpenAttachmentFromFile]; any other mode dispatches a
 * [ConversationUpdated] with the response and returns [EmptyResult].
 *
 * @property syncer Holder of the repository and the dispatcher
 * @property request Holder of the action to send
 * @property mode Selects which of the two requests is sent
 */
internal class SendRequestLambda(
    private val syncer: ConversationSyncer,
    private val request: RequestHolder,
    private val mode: Int,
) : suspend () -> Any {

    override suspend fun invoke(): Any {
        return when (mode) {
            0 -> {
                // The casts throw ClassCastException unless the repository is a ConversationRepository
                // and the action type matches the mode: AttachmentAction for 0, RequestAction
                // otherwise.
                val repo = syncer.repository as ConversationRepository
                val req = request.action as AttachmentAction
                val endpoint = req.endpoint
                val appId = req.appId
                val userId = req.userId
                val resp = repo.service.request(endpoint, AttachmentRequest(), appId, userId)
                // In this mode the payload goes back to the caller and nothing is dispatched.
                OpenAttachmentFromFile(resp.payload, (request.action as AttachmentAction).requestId)
            }
            else -> {
                val repo = syncer.repository as ConversationRepository
                val req = request.action as RequestAction
                val endpoint = req.endpoint
                val appId = req.appId
                val userId = req.userId
                val result = repo.service.request(endpoint, ConversationRequest(), appId, userId)
                // The dispatcher must accept ConversationUpdated. The result reaches listeners
                // only through this event, and the caller just gets EmptyResult.
                val dispatcher = syncer.dispatcher as IndexedEmitter<ConversationUpdated>
                dispatcher.emit(ConversationUpdated(result))
                EmptyResult
            }
        }
    }
}
