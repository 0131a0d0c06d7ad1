/*
 * Packs several unrelated suspend jobs into one callable, and the stored kind picks the job when
 * it is invoked. The three stored values are untyped and cast back inside each branch, so a kind
 * works only with the owner, params and payload types its branch expects. The secondary
 * constructors fix those pairings for kinds 0, 1, 3 and 5.
 */
package app.camera.session

import android.util.Log
import app.callback.ChangeListener
import app.chat.EmptyResult
import app.chat.ImageLoadSuccess
import app.chat.RefreshConversation
import app.collect.ValueCollector
import app.conversation.model.ImageMetadata
import app.lorlavex.store.AgentHandoff
import app.lorlavex.store.ConversationUpdated
import app.lorlavex.store.SuccessResult
import app.dispatch.Dispatcher
import app.flow.FlowSource
import app.flowrunner.FlowRunner
import androidx.compose.foundation.MutatePriority
import app.image.SessionReloader
import app.logging.Logger
import app.miraren.core.database.d_2
import app.options.ConfigTags
import app.popup.PopupController
import app.popup.PopupWaitBlock
import app.storage.ConversationRepository
import app.participant.AuthorType as ResponderType
import app.conversation.ConversationAuthors.lastResponderType as responderTypeOf
import app.runtime2.CameraConfig
import app.snapshot.ValueReader
import app.snapshot.observe
import kotlinx.coroutines.withTimeout as runWithTimeout
import java.util.ArrayList

/**
 * Suspend blocks that share one class; [kind] selects the block that runs.
 */
internal class SessionTask(
    private val owner: Any?,
    private val params: Any?,
    private val payload: Any?,
    private val kind: Int,
) : suspend () -> Any? {
    constructor(session: CameraGraphSession, params: Map<*, *>, tags: ConfigTags) :
        this(session, params, tags, 0)

    /**
     * Kind 1 stores the options as payload and the map as params, the reverse of their argument
     * order.
     */
    constructor(session: CameraGraphSession, options: CameraOptions, params: Map<*, *>) :
        this(session, params, options, 1)

    constructor(runner: FlowRunner, source: FlowSource, block: suspend (Any?) -> Any?) :
        this(runner, source, block, 3)

    /**
     * Kind 5 has no owner, so the branch reads everything from params and payload.
     */
    constructor(database: d_2, refresh: RefreshConversation) :
        this(null, database, refresh, 5)

    override suspend fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val self = owner as CameraGraphSession
                @Suppress("UNCHECKED_CAST")
                val params = params as Map<Any?, Any?>
                val tags = payload as ConfigTags
                self.updateConfig(SessionConfigType.DEFAULT, params, tags)
            }
            1 -> {
                val self = owner as CameraGraphSession
                if (Logger.isLoggable(3, "")) Log.d("", "")
                val map = self.configs
                val options = payload as CameraOptions
                // Replaces the camera-control entry in the shared config map with a fresh options
                // copy and a mutable copy of the map, then merges all stored configs and submits
                // the result, so entries of other types stay in effect.
                val builder = OptionsBuilder(0)
                builder.mergeFrom(options)
                @Suppress("UNCHECKED_CAST")
                val cached = params as Map<Any?, Any?>
                map[SessionConfigType.CAMERA2_CAMERA_CONTROL] =
                    InterfaceResolveExtension(builder, cached.toMutableMap())
                val merged = CameraGraphSession.merge(self.configs)
                self.submit(merged, null)
            }
            2 -> {
                val self = owner as PopupController
                val priority = payload as MutatePriority
                val target = params as PopupTarget
                try {
                    // Waits at most 1500 ms; a timeout throws, and the finally block still
                    // dismisses the popup unless the priority is PreventUserInput.
                    runWithTimeout(1500L, PopupWaitBlock(target, null, 2))
                } finally {
                    if (priority != MutatePriority.PreventUserInput) self.dismiss()
                }
                Unit
            }
            3 -> {
                val self = owner as FlowRunner
                @Suppress("UNCHECKED_CAST")
                val block = payload as suspend (Any?) -> Any?
                self.execute(params as FlowSource, block)
            }
            4 -> {
                val self = owner as CameraConfig
                self.update(params)
                val reader = ValueReader(self, 4)
                val collector = ValueCollector(payload as ChangeListener, self, null, 12)
                observe(reader, collector)
                Unit
            }
            5 -> {
                val refresh = payload as RefreshConversation
                val holder = params as d_2
                val repository = holder.y as ConversationRepository
                // Read before fetchConversation runs, so the two responder types can be compared.
                val previousType = responderTypeOf(repository.getConversation(refresh.conversationId))
                val conversation = repository.fetchConversation(refresh.conversationId)
                val currentType = responderTypeOf(conversation)
                // For example, BOT then AGENT gives true, while any other pair, including AGENT
                // then AGENT, gives false.
                val handedToAgent =
                    previousType == ResponderType.BOT && currentType == ResponderType.AGENT
                // Newest message not authored by the conversation's own participant; it is null
                // when the list is empty or all messages are its own.
                val lastMessage =
                    conversation.messages.lastOrNull { !it.isAuthoredBy(conversation.myself) }
                val results = ArrayList<Any?>()
                // The handoff event precedes ConversationUpdated, and both go out in one dispatch
                // call.
                if (handedToAgent && lastMessage != null) {
                    results.add(AgentHandoff(lastMessage, conversation.id))
                }
                results.add(ConversationUpdated(conversation))
                (holder.Y_3 as Dispatcher).dispatch(results)
                ImageLoadSuccess(SuccessResult(conversation))
            }
            else -> /* kind == 6 */ {
                // Any kind outside 0 to 5 lands here; params must be a conversation id string and
                // payload image metadata.
                val self = owner as SessionReloader
                val conversationId = params as String
                val param = payload as ImageMetadata
                val content = param.metadata
                (self.repository as ConversationRepository).updateMetadata(conversationId, content)
                EmptyResult
            }
        }
    }
}
