/*
 * Maps the effect of a conversation action to the SDK events its listeners hear of.
 * EventReducer.reduce gives six result types a tag and lets ReducerLambda fill a fresh
 * EventsBuilder; every other result is built in `other` from its own fields or from the
 * repository's user. EventLambda and ResultEventLambda each make one success or failure event from
 * a result's ChannelBase.
 */
package app.chat

import app.lambdas.SharedLambda
import app.lorlavex.store.ActivityEventReceived
import app.lorlavex.store.ConversationAddedFailure
import app.lorlavex.store.ConversationAddedSuccess
import app.lorlavex.store.ConversationRemovedFailure
import app.lorlavex.store.ConversationRemovedSuccess
import app.lorlavex.store.ConversationUpdated
import app.lorlavex.store.ConversationUpdatedFailure
import app.lorlavex.store.FailureResult
import app.lorlavex.store.LogoutUserCompleted
import app.lorlavex.store.MessageUpdated
import app.lorlavex.store.PostbackFailure
import app.lorlavex.store.PostbackSuccess
import app.lorlavex.store.PushTokenPrepared
import app.lorlavex.store.SdkBase
import app.lorlavex.store.SuccessResult
import app.conversation.model.ActivityEvent
import app.conversation.model.Conversation
import app.storage.ConversationRepository
import app.lorlavex.store.MessageReceived as MessageReceivedEvent

/** The SDK events that a result adds, in order. */
class EventsBuilder {
    /**
     * Events are appended in the order they must be emitted; the caller gets this same list back.
     */
    val events = ArrayList<SdkBase>()
}

/** A loaded page of earlier messages: its success publishes the conversation (ReducerLambda tag 5). */
typealias StreamFlow = LoadMoreMessagesResult

/** Kind 0 makes the success event of a removed conversation, kind 1 its failure event. */
internal class EventLambda(private val result: ConversationRemovedResult, private val kind: Int) {
    /**
     * Kind 0 needs a SuccessResult holding a String value, or the casts throw ClassCastException;
     * every other kind reads the cause of a FailureResult.
     */
    operator fun invoke(): SdkBase = when (kind) {
        0 -> ConversationRemovedSuccess((result.result as SuccessResult).value as String)
        else -> ConversationRemovedFailure((result.result as FailureResult).cause)
    }
}

/** Kind 2 makes the failure event of a conversation update. */
class ResultEventLambda(private val result: FailureResult, private val kind: Int) {
    /**
     * The kind is not read, so any instance makes the failure event.
     */
    operator fun invoke(): SdkBase = ConversationUpdatedFailure(result.cause)
}

/**
 * Turns the effect of an action into the SDK events the session's listeners hear of: the results
 * ReducerLambda knows go through it, the others are made here from the [repository]'s state.
 */
class EventReducer(private val repository: ConversationRepository) {
    fun reduce(effect: ConversationResult): List<SdkBase> {
        // A `when` picks the first matching type, so the order of checks matters. For example, a
        // LoadMoreMessagesResult gets tag 5, while a MessageReceived takes the else branch and
        // returns straight from reduce.
        val tag = when (effect) {
            is ConversationRemovedResult -> 0
            is UserAccessRevoked -> 1
            is ConversationUpdatedResult -> 2
            is RefreshConversationResult -> 3
            is OpenAttachmentFromFile -> 4
            is LoadMoreMessagesResult -> 5
            else -> return other(effect)
        }
        // A new builder for each call keeps one effect's events out of the next effect's list.
        return EventsBuilder().also { ReducerLambda(tag, effect).invoke(it) }.events
    }

    /**
     * Get, FetchWaitTime and PushToken failures give no event, but Create, Postback and Logout
     * failures give a failure event. A MessageReceived yields a second event only when it carries
     * a conversation. A MessageUpdatedResult whose message id is in no stored conversation yields
     * an empty list.
     */
    private fun other(effect: ConversationResult): List<SdkBase> = when (effect) {
        is MessageReceived -> listOfNotNull(MessageReceivedEvent(effect.message, effect.conversationId), effect.conversation?.let(::ConversationUpdated))
        is MessageUpdatedResult -> repository.getUser().conversations.find { c -> c.messages.any { it.id == effect.message.id } }
            ?.let { listOf(MessageUpdated(effect.message, it.id), ConversationUpdated(it)) }.orEmpty()
        is ActivityEventResult -> listOf(ActivityEventReceived(effect.event), ConversationUpdated(effect.conversation))
        is SendPostbackResult -> listOf(effect.result.let { if (it is SuccessResult) PostbackSuccess(it.value as String) else PostbackFailure((it as FailureResult).cause) })
        is GetConversationResult -> listOfNotNull((effect.result as? SuccessResult)?.let { ConversationUpdated(it.value as Conversation) })
        is CreateConversationResult -> listOf(effect.result.let { if (it is SuccessResult) ConversationAddedSuccess(it.value as Conversation) else ConversationAddedFailure((it as FailureResult).cause) })
        is FetchWaitTimeResult -> listOfNotNull((effect.result as? SuccessResult)?.let { ActivityEventReceived(it.value as ActivityEvent) })
        is PushTokenResult -> listOfNotNull((effect.result as? SuccessResult)?.let { PushTokenPrepared(it.value as String) })
        is LogoutUserResult -> listOf(LogoutUserCompleted(effect.result.let { if (it is SuccessResult) Result.success(Unit) else Result.failure((it as FailureResult).cause) }))
        else -> emptyList()
    }
}
