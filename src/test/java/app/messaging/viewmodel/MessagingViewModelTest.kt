/*
 * Checks how the messaging view model turns events into state and one-shot effects. Events go
 * through onEvent and the main looper is then idled so work launched in viewModelScope runs; a
 * collector started in that scope records every effect from eventFlow. The state holds a back
 * stack, a current entry and a status bar mode.
 */
package app.messaging.viewmodel

import android.os.Looper
import androidx.lifecycle.viewModelScope
import dispatch.MessagingEventDispatcher
import guidekit.GuideKit
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import statusbar.StatusBarColorMode

@RunWith(RobolectricTestRunner::class)
class MessagingViewModelTest {
    private val effects = mutableListOf<MessagingEffect>()
    private val vm = MessagingViewModel(GuideKit(), MessagingEventDispatcher()).also { vm ->
        vm.viewModelScope.launch { vm.eventFlow.collect { effects += it } }
    }

    private fun send(vararg events: MessagingEvent) {
        events.forEach(vm::onEvent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun reloadPopsTheStackUntilItClosesAndRefreshReloadsTheCurrentEntry() {
        vm.uiState.value = MessagingStateData(listOf("a", "b"), "c", StatusBarColorMode.DARK)
        send(RequestOptionsBuilder.RELOAD)
        assertEquals(MessagingStateData(listOf("a"), "b", StatusBarColorMode.DARK), vm.stateHolder.value)
        // From stack [a] and current b these end with an empty stack and current a; the last
        // RELOAD, with nothing left to pop, gives Close and leaves the state as it was.
        send(RequestOptionsBuilder.RELOAD_LOWEST_QUALITY, RequestOptionsBuilder.REFRESH, RequestOptionsBuilder.RELOAD)
        assertEquals(MessagingStateData(emptyList(), "a", StatusBarColorMode.DARK), vm.stateHolder.value)
        assertEquals(
            listOf(
                MessagingEffect.Load(LoadTokenEvent("b"), false),
                MessagingEffect.Load(LoadTokenEvent("a"), true),
                MessagingEffect.Load(LoadTokenEvent("a"), false),
                MessagingEffect.Close
            ),
            effects
        )
    }

    @Test
    fun closeForwardAndStatusBarMode() {
        val entries = LoadEntriesEvent(listOf("x"))
        // Only the status bar event changes the state; the other two become Forward and Close
        // effects.
        send(entries, RequestOptionsBuilder.CLOSE, StatusBarColorModeEvent(StatusBarColorMode.LIGHT))
        assertEquals(listOf(MessagingEffect.Forward(entries), MessagingEffect.Close), effects)
        assertEquals(MessagingStateData(emptyList(), "", StatusBarColorMode.LIGHT), vm.stateHolder.value)
    }
}
