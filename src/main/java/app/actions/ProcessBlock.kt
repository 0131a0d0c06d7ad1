/*
 * Routes one store action to the ConversationSyncer handler that takes it and returns that
 * handler's Effect. Most actions map straight to a handler. Proactive referral, state sync,
 * conversation removal, conversation update, wait time and token refresh are handled inline
 * against the ConversationRepository behind syncer.storage. Any other action is passed to
 * BackgroundTaskLambda with kind 7, and its result is cast to Effect. Failed update and wait-time
 * fetches become FailureResult effects, while cancellation is rethrown so the coroutine still
 * stops.
 */
package app.actions

import app.chat.Action
import app.chat.ActivityEventReceived
import app.chat.AddConversationFields
import app.chat.AttachmentStateChanged
import app.chat.ClearConversationFields
import app.chat.ClearProactiveMessages
import app.chat.ConversationSyncer
import app.chat.ConversationRemoved
import app.chat.ConversationRemovedResult
import app.chat.ConversationUpdate
import app.chat.ConversationUpdatedResult
import app.chat.CreateConversation
import app.chat.CreateUser
import app.chat.DownloadAttachmentAction
import app.chat.Effect
import app.chat.FetchSettings
import app.chat.FetchUserData
import app.chat.GetConversation
import app.chat.FetchWaitTimeResult
import app.chat.GetProactiveMessageAction
import app.chat.GetWaitTimeForConversation
import app.chat.LoadMoreMessages
import app.chat.LoginUser
import app.chat.LogoutUser
import app.chat.NoEffect
import app.coroutines.BackgroundTaskLambda
import app.chat.ReceiveMessage
import app.chat.RefreshConversation
import app.chat.RemoveProactiveMessage
import app.chat.RequestVisitType
import app.chat.SendActivityData
import app.chat.SendMessage
import app.chat.SendPostbackAction
import app.chat.SetUserProperties
import app.chat.SetVisitType
import app.chat.UpdatePushToken
import app.chat.VerifyUser
import app.chat.SyncStateAction
import app.chat.ProactiveMessageReferral
import app.errors.ProactiveMessageNotFoundException
import app.chat.RefreshTokenAction
import app.errors.ConversationNotFoundException
import app.errors.ExpiredTokenException
import app.lorlavex.store.FailureResult
import app.lorlavex.store.SuccessResult
import app.storage.ConversationRepository
import dispatch.IndexedEmitter
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * R8's merged block; kind 7 runs [action] with the handler of [syncer] that takes it; the others go on
 * to BackgroundTaskLambda kind 7, where an action no handler takes has no effect.
 */
class ProcessBlock(private val action: Action, private val syncer: ConversationSyncer, completion: Continuation<*>?, val kind: Int) :
    suspend (CoroutineScope) -> Effect {
    /**
     * with(ConversationSyncer) brings the handler functions into scope, and each handler takes the
     * syncer explicitly as its first argument.
     */
    override suspend fun invoke(scope: CoroutineScope): Effect = with(ConversationSyncer) {
        // The is-checks run from top to bottom and smart-cast action, so the first type that
        // matches decides the handler.
        when (action) {
            is LoginUser -> loginUser(syncer, action)
            is LogoutUser -> logoutUser(syncer)
            is CreateUser -> createUser(syncer, action)
            is FetchUserData -> fetchUserData(syncer, action.externalId)
            is SetUserProperties -> setUserProperties(syncer, action)
            is VerifyUser -> verifyUser(syncer, action)
            is UpdatePushToken -> updatePushToken(syncer, action.token)
            is FetchSettings -> fetchSettings(syncer)
            is CreateConversation -> createConversation(syncer, action)
            is GetConversation -> getConversation(syncer, action)
            is RefreshConversation -> refreshConversation(syncer, action)
            is LoadMoreMessages -> loadMoreMessages(syncer, action)
            is SendMessage -> sendMessage(syncer, action)
            is SendPostbackAction -> sendPostback(syncer, action)
            is SendActivityData -> sendActivity(syncer, action)
            is ReceiveMessage -> messageReceived(syncer, action)
            is ActivityEventReceived -> handleActivityEvent(syncer, action)
            is AddConversationFields -> addConversationFields(syncer, action)
            is ClearConversationFields -> clearConversationFields(syncer)
            is ClearProactiveMessages -> clearProactiveMessages(syncer, action)
            is RemoveProactiveMessage -> removeProactiveMessage(syncer, action)
            is GetProactiveMessageAction -> getProactiveMessage(syncer, action)
            is SetVisitType -> setVisitType(syncer, action)
            is RequestVisitType -> getVisitType(syncer)
            is DownloadAttachmentAction -> downloadAttachment(syncer, action)
            is AttachmentStateChanged -> handleAttachmentState(syncer, action)
            is ProactiveMessageReferral -> {
                // The proactive message the user answered goes into the conversation the answer opened.
                val repository = syncer.storage as ConversationRepository
                // The id is read once so the null check and the lookup use the same value.
                val id = action.proactiveMessageId
                // The try covers only the lookup and the send, so any exception other than
                // ProactiveMessageNotFoundException still propagates.
                try {
                    // With no id nothing is sent. Otherwise the stored proactive message goes to
                    // the referral's conversation through the normal sendMessage handler, whose
                    // effect is returned.
                    if (id == null) NoEffect else sendMessage(syncer, SendMessage(repository.getProactiveMessage(id), action.conversationId))
                } catch (e: ProactiveMessageNotFoundException) {
                    // A proactive message the repository no longer has is dropped without an
                    // effect rather than failing the action.
                    NoEffect
                }
            }
            is SyncStateAction -> {
                // Each conversation's refresh goes to the dispatcher, as the reconnect's refresh does.
                val repository = syncer.storage as ConversationRepository
                // With no stored conversations the loop emits nothing and the action still yields
                // NoEffect.
                for (conversation in repository.userStore.getUser().conversations) {
                    // The refreshes run one after another, and each result is emitted on the
                    // session holder rather than returned. The cast is unchecked, so the holder
                    // must accept any value.
                    @Suppress("UNCHECKED_CAST")
                    (syncer.sessionHolder as IndexedEmitter<Any?>).emit(refreshConversation(syncer, RefreshConversation(conversation.id)))
                }
                // The results have already gone out through the emitter, so the action itself
                // returns no effect.
                NoEffect
            }
            is ConversationRemoved -> {
                // The removed conversation leaves the user's stored ones; one not stored fails.
                val repository = syncer.storage as ConversationRepository
                // The user is read first so that its conversation list can be filtered for the
                // save.
                val user = repository.getUser()
                // Whether the conversation exists is decided by the repository's lookup, not by
                // scanning the user's list.
                if (repository.getConversation(action.conversationId) == null) {
                    // For example, removing an id that is not stored yields this failure and saves
                    // nothing.
                    ConversationRemovedResult(FailureResult(ConversationNotFoundException()))
                } else {
                    // Saves a copy of the user whose list drops every conversation with that id.
                    // All other user fields stay as they are.
                    repository.userStore.save(user.copy(conversations = user.conversations.filter { it.id != action.conversationId }))
                    // The success carries the removed id so that its receiver knows which
                    // conversation went.
                    ConversationRemovedResult(SuccessResult(action.conversationId))
                }
            }
            is ConversationUpdate -> {
                // The update tells of a change: the conversation, with its queue status, comes from the backend.
                try {
                    // The fetched conversation is wrapped whole in the success result.
                    ConversationUpdatedResult(SuccessResult((syncer.storage as ConversationRepository).fetchConversation(action.conversationId)))
                } catch (e: Exception) {
                    // Cancellation is rethrown before wrapping, so a cancelled scope stops instead
                    // of turning into a FailureResult.
                    if (e is CancellationException) throw e
                    // Any other exception becomes a failure effect, so a failed fetch does not
                    // escape the block.
                    ConversationUpdatedResult(FailureResult(e))
                }
            }
            is GetWaitTimeForConversation -> {
                // The backend's wait time for the queued conversation, as the activity event that tells its place.
                try {
                    // The fetched wait time is wrapped as it comes back from the repository.
                    FetchWaitTimeResult(SuccessResult((syncer.storage as ConversationRepository).fetchWaitTime(action.conversationId)))
                } catch (e: Exception) {
                    // As above, cancellation must not be swallowed into a failure result.
                    if (e is CancellationException) throw e
                    // A failed fetch is reported as a FailureResult carrying the exception.
                    FetchWaitTimeResult(FailureResult(e))
                }
            }
            is RefreshTokenAction -> {
                // Only a JWT user has a token to refresh: the host app hands out the new one.
                val repository = syncer.storage as ConversationRepository
                // An anonymous user, whose jwt is null, skips both calls. Otherwise fetchNewJwt is
                // passed an ExpiredTokenException, and updateJwt stores its answer.
                if (repository.getUser().jwt != null) repository.updateJwt(repository.fetchNewJwt(ExpiredTokenException()))
                // The refresh only changes stored state, so the action returns NoEffect whether or
                // not a token was fetched.
                NoEffect
            }
            else -> BackgroundTaskLambda(action, syncer, 7).invoke(scope) as Effect
        }
    }
}
