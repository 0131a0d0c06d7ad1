/*
 * Keeps the messaging screen state in a MutableStateFlow, exposed read-only as stateHolder, and
 * sends one-shot effects through a Channel that eventFlow wraps. onEvent routes each event. Reload
 * variants call reloadImage, and token or entry events become Load or Forward effects. A status
 * bar mode change updates state only when the mode differs. REFRESH re-dispatches a load for the
 * stored token, and CLOSE sends Close. reloadImage derives a token and a new entry list from the
 * current entries, writes both into state, then sends a Load effect.
 */
package app.messaging.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dispatch.MessagingEventDispatcher
import guidekit.GuideKit
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import statusbar.StatusBarColorMode

internal class MessagingViewModel(
    val guideKit: GuideKit,
    val messagingEventDispatcher: MessagingEventDispatcher,
) : ViewModel() {
    /**
     * The initial state holds an empty token and the DEFAULT status bar mode.
     */
    val uiState = MutableStateFlow<MessagingState>(
        MessagingStateData(
            messageLogEntries = gg.s_2.x,
            authorizationToken = "",
            statusBarColorMode = StatusBarColorMode.DEFAULT
        )
    )
    val stateHolder = uiState.asStateFlow()

    /**
     * A Channel built with no arguments is a rendezvous channel, so each launched send suspends
     * until a collector receives it, and effects wait rather than drop.
     */
    val eventChannel = Channel<MessagingEffect>()
    val eventFlow = Ng.d_2(eventChannel)

    fun reloadImage(preferLowestQuality: Boolean) {
        // With no earlier entry left there is nothing to go back to.
        val token = gg.n_2.v0(stateHolder.value.messageLogEntries) as String? ?: run {
            // send suspends, so it runs in a coroutine; reloadImage returns before the Close
            // effect is delivered, leaving state unchanged.
            viewModelScope.launch { eventChannel.send(MessagingEffect.Close) }
            return
        }
        @Suppress("UNCHECKED_CAST")
        val messageLogEntries = gg.n_2.i0(stateHolder.value.messageLogEntries) as List<String>

        // State is updated before the Load effect is sent, so a collector that reads stateHolder
        // on receiving Load already sees the new token.
        uiState.update { state ->
            MessagingStateData(
                messageLogEntries = messageLogEntries,
                authorizationToken = token,
                statusBarColorMode = state.statusBarColorMode
            )
        }

        val loadEvent = LoadTokenEvent(token)
        viewModelScope.launch {
            eventChannel.send(MessagingEffect.Load(loadEvent, preferLowestQuality))
        }
    }

    fun onEvent(event: MessagingEvent) {
        when (event) {
            RequestOptionsBuilder.RELOAD -> reloadImage(preferLowestQuality = false)
            RequestOptionsBuilder.RELOAD_LOWEST_QUALITY -> reloadImage(preferLowestQuality = true)
            is LoadTokenEvent -> {
                viewModelScope.launch {
                    eventChannel.send(MessagingEffect.Load(event, false))
                }
            }
            is StatusBarColorModeEvent -> {
                val newValue = event.statusBarColorMode
                // The comparison avoids building a new state object when the requested mode equals
                // the current one.
                if (newValue != stateHolder.value.statusBarColorMode) {
                    uiState.update { state ->
                        state.copyWith(state.messageLogEntries, state.authorizationToken, newValue)
                    }
                }
            }
            // REFRESH goes back through onEvent, so the stored token ends up in a Load effect with
            // preferLowestQuality false.
            RequestOptionsBuilder.REFRESH -> onEvent(
                LoadTokenEvent(stateHolder.value.authorizationToken)
            )
            is LoadEntriesEvent -> {
                viewModelScope.launch {
                    eventChannel.send(MessagingEffect.Forward(event))
                }
            }
            RequestOptionsBuilder.CLOSE ->
                viewModelScope.launch { eventChannel.send(MessagingEffect.Close) }
        }
    }
}
