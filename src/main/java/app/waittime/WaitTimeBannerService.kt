package app.waittime

import app.banner.WaitTimeBannerState
import app.chat.action.ChatAction
import app.chat.send.ConversationEvent
import app.lorlavex.LorlaVex
import app.lorlavex.LorlaVexEventListener
import app.lorlavex.store.ConversationUpdated
import app.conversation.model.ConversationStatusValue
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The banner telling that a queued conversation waits for an agent: it shows while the conversation
 * is QUEUED and hides when an agent takes it (the screen then refreshes) or the user dismisses it.
 * [flow] tells the screen when the agent's part of the conversation opens (assigned) and closes.
 */
class WaitTimeBannerService(val lorlaVex: LorlaVex) {
    val bannerState = MutableStateFlow<WaitTimeBannerState>(WaitTimeBannerState.Hidden)
    val flow = MutableSharedFlow<ChatAction>(extraBufferCapacity = 8)
    private val events = Channel<ConversationEvent>(Channel.BUFFERED)
    val conversationEvents = events.receiveAsFlow()
    var pollingJob: Job? = null
    var attempts = 0
    private var assigned = false

    val lorlaVexListener = LorlaVexEventListener { event ->
        if (event is ConversationUpdated) {
            when (event.conversation.status) {
                ConversationStatusValue.QUEUED -> {
                    attempts++
                    bannerState.value = WaitTimeBannerState.Shown(attempts)
                }
                ConversationStatusValue.ASSIGNED -> {
                    bannerState.value = WaitTimeBannerState.Hidden
                    events.trySend(ConversationEvent.Refresh)
                    if (!assigned) flow.tryEmit(ChatAction.Open)
                    assigned = true
                }
                ConversationStatusValue.UNKNOWN -> {
                    if (assigned) flow.tryEmit(ChatAction.Close)
                    assigned = false
                }
            }
        }
    }

    /** Starts following the conversation's queue status, for as long as the calling job runs. */
    suspend fun observeWaitTime() {
        pollingJob = currentCoroutineContext()[Job]
        lorlaVex.addEventListener(lorlaVexListener)
    }

    fun isRunning() = pollingJob != null

    fun dismiss() {
        bannerState.value = WaitTimeBannerState.Hidden
    }
}
