/*
 * Drives the extension view model by passing ActionType values to handleAction and idling the main
 * looper after each batch. It then reads uiState and the actions the model forwards to its host.
 * viewModel starts collectors on uiState and actionFlow in viewModelScope, so both flows are
 * active and forwarded actions land in actions. Analytics are recorded by AnalyticsTask, and
 * message events are collected through ConversationCallbacks. The last test shows which finished
 * loads produce each of them.
 */
package conversation.extension

import analytics.AnalyticsTask
import app.analytics.ExtensionDisplayed
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dispatch.ConversationCallbacks
import events.MessageEvent
import events.Target
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import toolbar.ToolbarType

@RunWith(RobolectricTestRunner::class)
class ConversationExtensionViewModelTest {
    private val analytics = AnalyticsTask()
    private val events = mutableListOf<Any>()
    private val actions = mutableListOf<ActionType>()

    /** As the bottom-sheet fragment makes it: its arguments in the saved state; it collects the state and the actions. */
    private fun viewModel(source: String = "conversation", conversationId: String? = "c1") =
        ConversationExtensionViewModel(
            SavedStateHandle(
                mapOf(
                    "${ARG}_URL" to "https://ext/a",
                    "${ARG}_SIZE" to "FULL",
                    "${ARG}_SOURCE" to source,
                    "${ARG}_CONVERSATION_ID" to conversationId
                )
            ),
            analytics,
            ConversationCallbacks({ events += it })
        ).also { vm ->
            vm.viewModelScope.launch { vm.uiState.collect {} }
            vm.viewModelScope.launch { vm.actionFlow.collect { actions += it } }
        }

    private fun ConversationExtensionViewModel.act(vararg all: ActionType) {
        all.forEach(::handleAction)
        // Handled actions post work to the main looper; idling runs it so state and forwarded
        // actions have settled before any assertion.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The expected comparable parts of a state; size is always FULL, taken from the arguments.
     */
    private fun page(history: List<String>, url: String, title: String = "") = listOf(history, url, "FULL", ToolbarType.DEFAULT, title)

    /**
     * Reduces any state subtype to the same list, so states of different kinds can be compared by
     * content.
     */
    private fun ConversationExtensionState.page() = listOf(history, url, size, toolbarType, title)

    @Test
    fun urlHistoryThroughLoadOpenReloadAndBack() {
        val vm = viewModel()
        // Before any action the state is Initial, showing the argument URL with an empty history.
        assertTrue(vm.uiState.value is ConversationExtensionState.Initial)
        assertEquals(page(emptyList(), "https://ext/a"), vm.uiState.value.page())

        // Opening b after a finished load pushes a onto the history and starts loading b.
        vm.act(ActionType.LoadUrl("https://ext/a"), ActionType.LoadFinished, ActionType.OpenUrl("https://ext/b"))
        assertTrue(vm.uiState.value is ConversationExtensionState.Loading)
        assertEquals(page(listOf("https://ext/a"), "https://ext/b"), vm.uiState.value.page())

        // Reloading the loaded page keeps the history as it is.
        vm.act(ActionType.UpdateTitle("B"), ActionType.LoadFinished, ActionType.Reload)
        assertEquals(page(listOf("https://ext/a"), "https://ext/b", "B"), vm.uiState.value.page())

        // Back pops a from the history and loads it again. The title B carries over, and nothing
        // is forwarded to the host.
        vm.act(ActionType.LoadFinished, ActionType.Back)
        assertTrue(vm.uiState.value is ConversationExtensionState.Loading)
        assertEquals(page(emptyList(), "https://ext/a", "B"), vm.uiState.value.page())
        assertEquals(emptyList<ActionType>(), actions)
    }

    @Test
    fun backOnEmptyHistoryAndCloseGoToTheHost() {
        val vm = viewModel()
        // With an empty history, Back is forwarded to the host and the state stays Loaded on the
        // same URL; Close is forwarded too.
        vm.act(ActionType.LoadUrl("https://ext/a"), ActionType.LoadFinished, ActionType.Back)
        assertTrue(vm.uiState.value is ConversationExtensionState.Loaded)
        assertEquals("https://ext/a", vm.uiState.value.url)
        vm.act(ActionType.Close)
        assertEquals(listOf(ActionType.Back, ActionType.Close), actions)
    }

    @Test
    fun titleToolbarAndFailedLoad() {
        val vm = viewModel()
        // A null title becomes the empty string.
        vm.act(ActionType.UpdateTitle(null), ActionType.UpdateToolbar(ToolbarType.NONE))
        assertEquals("", vm.uiState.value.title)
        assertEquals(ToolbarType.NONE, vm.uiState.value.toolbarType)
        // After the load starts and fails, the history and URL remain and the toolbar stays NONE,
        // but the title A is gone.
        vm.act(ActionType.UpdateTitle("A"), ActionType.LoadUrl("https://ext/a"), ActionType.LoadFailed)
        assertTrue(vm.uiState.value is ConversationExtensionState.Failed)
        assertEquals(listOf(emptyList<String>(), "https://ext/a", "FULL", ToolbarType.NONE, ""), vm.uiState.value.page())
    }

    @Test
    fun loadFinishedReportsTheExtensionUnlessFromASurvey() {
        val vm = viewModel()
        vm.act(ActionType.LoadUrl("https://ext/a"), ActionType.LoadFinished, ActionType.OpenUrl("https://ext/b"), ActionType.LoadFinished)
        // Each finished load records one ExtensionDisplayed carrying the argument size.
        assertEquals(List(2) { ExtensionDisplayed("FULL") }, analytics.recorded)
        // Each event names the argument URL, not the page shown.
        assertEquals(List(2) { Target("c1", "https://ext/a") }, events.map { (it as MessageEvent).target })
        // Timestamps are UTC ISO-8601 with milliseconds, and each event gets a distinct id.
        assertTrue((events[0] as MessageEvent).timestamp.matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\d\.\d{3}Z""")))
        assertTrue((events[0] as MessageEvent).id != (events[1] as MessageEvent).id)

        events.clear()
        // Without a conversation id the load is still recorded in analytics but sends no message
        // event; from a survey, neither happens.
        viewModel(conversationId = null).act(ActionType.LoadFinished)
        assertEquals(3, analytics.recorded.size)
        viewModel(source = "survey").act(ActionType.LoadFinished)
        assertEquals(3, analytics.recorded.size)
        assertEquals(emptyList<Any>(), events)
    }

    private companion object {
        /**
         * The prefix of the saved-state keys; each argument key is this prefix plus a suffix such
         * as _URL.
         */
        const val ARG = "ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION"
    }
}
