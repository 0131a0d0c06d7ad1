package auth.token

import app.chat.ConversationSyncer
import app.chat.EmptyResult
import app.chat.OpenAttachmentFromFile
import app.chat.RequestHolder
import app.conversation.action.AttachmentAction
import app.conversation.action.RequestAction
import app.conversation.model.AttachmentRequest
import app.conversation.model.ConversationRequest
import app.storage.ConversationRepository as CameraRepository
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
internal class TokenFetchLambda(
    private val syncer: ConversationSyncer,
    private val request: RequestHolder,
    private val mode: Int,
) : suspend () -> Any {

    override suspend fun invoke(): Any {
        return when (mode) {
            0 -> {
                // The casts throw ClassCastException unless the repository is a CameraRepository
                // and the action type matches the mode: AttachmentAction for 0, RequestAction
                // otherwise.
                val repo = syncer.repository as CameraRepository
                val req = request.action as AttachmentAction
                val loggerKey = req.endpoint
                val data2 = req.appId
                val data3 = req.userId
                val resp = repo.service.request(loggerKey, AttachmentRequest(), data2, data3)
                // In this mode the payload goes back to the caller and nothing is dispatched.
                OpenAttachmentFromFile(resp.payload, (request.action as AttachmentAction).requestId)
            }
            else -> {
                val repo = syncer.repository as CameraRepository
                val req = request.action as RequestAction
                val loggerKey2 = req.endpoint
                val hostname = req.appId
                val data2 = req.userId
                val result = repo.service.request(loggerKey2, ConversationRequest(), hostname, data2)
                // The dispatcher must accept ConversationUpdated. The result reaches listeners
                // only through this event, and the caller just gets EmptyResult.
                val ctx = syncer.dispatcher as IndexedEmitter<ConversationUpdated>
                ctx.emit(ConversationUpdated(result))
                EmptyResult
            }
        }
    }
}
