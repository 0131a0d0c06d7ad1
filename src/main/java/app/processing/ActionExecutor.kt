package app.processing

import app.chat.ConversationResult
import app.chat.UserAccessRevoked
import app.conversation.model.RetryOptions
import app.storage.ConversationRepository
import auth.token.RetryingTokenProvider

/**
 * Runs a session's requests with the user's JWT under the retry rules of [options] (see
 * [RetryingTokenProvider]), and ends the user's access on logout.
 */
class ActionExecutor(repository: ConversationRepository, options: RetryOptions) {
    internal val tokens = RetryingTokenProvider(repository, options)

    suspend fun execute(block: suspend () -> Any?): ConversationResult? = tokens.executeWithAuth { block() as ConversationResult }

    /** Ends the user's access: a success without [cause], else the failure with it. */
    fun logout(cause: Exception?): UserAccessRevoked = tokens.wrapResult(cause)
}
