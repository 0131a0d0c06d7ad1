package app.chat.send

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.chat.ClientFixture
import app.lorlavex.store.ConnectionStatusChanged
import app.lorlavex.store.DisconnectReason
import com.margelo.nitro.rive.BaseHybridViewModelPropertyImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import loading.TypingStopSender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.conversationslist.ConversationsListState

/** The collectors' kinds that are not the conversation screen's, each on its own input. */
@RunWith(RobolectricTestRunner::class)
class CollectorKindsTest {
    private fun <T> emit(kind: Int, target: Any, vararg values: T) = runBlocking { values.forEach { ChatEventCollector<T>(kind, target).emit(it) } }

    private fun screen(kind: Int, first: Any?, second: Any?, vararg values: Any?) = runBlocking { values.forEach { ScreenEventCollector(kind, first, second).emit(it) } }

    @Test
    fun connectionStatusAndListReloadOnRealtime() {
        // Kind 1: each status is kept and told on the bus; CONNECTED runs C, the first realtime its work once.
        val told = mutableListOf<Any?>()
        var connected = 0
        var realtime = 0
        val manager = Fi.Q0_2(MutableStateFlow(DisconnectReason.DISCONNECTED), Da.i_2().apply { listeners.add { told += it } },
            CoroutineScope(Dispatchers.Unconfined), { connected++ }, { realtime++ })
        emit(1, manager, DisconnectReason.CONNECTED, DisconnectReason.CONNECTED_REALTIME, DisconnectReason.CONNECTED_REALTIME)
        assertEquals(DisconnectReason.CONNECTED_REALTIME, manager.h.value)
        assertEquals(ConnectionStatusChanged(DisconnectReason.CONNECTED), told.first())
        assertEquals(1 to 1, connected to realtime)
        // Kind 5: the conversations list keeps the status and reloads on realtime, unless its load failed.
        val client = ClientFixture()
        try {
            val list = ui.conversationslist.ConversationsListViewModel(client.settings, client.lorlaVex,
                app.repository.ConversationRepository(client.lorlaVex), app.sunco.VisibleScreenTracker(), client.dispatcher, client.analytics)
            emit(5, list, DisconnectReason.CONNECTED_REALTIME)
            assertEquals(DisconnectReason.CONNECTED_REALTIME, list.state.value.connectionStatus)
            assertTrue(list.refreshJob != null)
            list.refreshJob = null
            list._state.value = list.state.value.copy(conversationsListState = ConversationsListState.FAILED_ENTRY_POINT)
            emit(5, list, DisconnectReason.CONNECTED_REALTIME)
            assertTrue(list.refreshJob == null)
        } finally {
            client.close()
        }
    }

    @Test
    fun relaysInteractionsAndPlainCallbacks() {
        // Kind 3: controller events pass on; i_2 becomes a tick; others are dropped.
        val relay = J.L_2()
        emit(3, relay, N.h_2(), N.i_2(), N.k_2())
        assertEquals(1 to 1, relay.w0.replayCache.size + 1 to relay.y0.replayCache.size + 1)
        // Kind 4: a session-opened listener is wrapped and kept before it goes on.
        val listeners = J.m1_2()
        emit<J.h0_2>(4, listeners, J.k0_2(J.d_2()), J.j0_2())
        assertTrue((listeners.forwarded[0] as J.k0_2).a === listeners.g && listeners.forwarded[1] is J.j0_2)
        // Kind 6: progress; kind 7: interactions; kind 8: store; kind 10: Rive property.
        val progress = L1.z0_2()
        emit<Number>(6, progress, 0.5)
        assertEquals(0.5f, progress.X.value)
        val interactions = mutableStateListOf<androidx.compose.foundation.interaction.Interaction>()
        val press = PressInteraction.Press(androidx.compose.ui.geometry.Offset.Zero)
        val hover = HoverInteraction.Enter()
        emit(7, interactions, press, hover, PressInteraction.Release(press))
        assertEquals(listOf(hover), interactions.toList())
        val store = S2.A_2(S2.A_2.Holder(S2.State()))
        emit(8, store, Unit)
        assertTrue(store.committed)
        val property = BaseHybridViewModelPropertyImpl<String>()
        emit(10, property, "red")
        assertEquals("red", property.value)
        // Else: no listeners, nothing to do; a listener left makes it throw.
        emit(11, si.c_2(emptyMap<Any?, Any?>()) { 0 }, true)
        assertTrue(runCatching { emit(11, si.c_2(mapOf<Any?, Any?>(null to listOf("x"))) { 0 }, true) }.isFailure)
    }

    @Test
    fun screenCollectorKinds() {
        // Kind 1: typing that stops while the view model lives tells the backend.
        val client = ClientFixture()
        try {
            val vm = client.viewModel("ConversationFragment.ARG_CONVERSATION_ID" to null)
            screen(1, TypingStopSender(vm), "c1", true, false)
        } finally {
            client.close()
        }
        // Kind 3: focus.
        val focused = mutableStateOf(false)
        val focus = FocusInteraction.Focus()
        screen(3, ArrayList<androidx.compose.foundation.interaction.Interaction>(), focused, focus)
        assertTrue(focused.value)
        // Kind 5: the camera's waiters complete when it becomes available.
        val waiter = CompletableDeferred<Unit>()
        screen(5, "0", J.A_2(mutableListOf(waiter)), I.o("1"))
        assertFalse(waiter.isCompleted)
        screen(5, "0", J.A_2(mutableListOf(waiter)), I.o("0"))
        assertTrue(waiter.isCompleted)
        // Kind 6: a session opened is kept; an error of code 2 is a disconnect.
        val owner = J.z0_2(CoroutineScope(Dispatchers.Unconfined))
        val errors = J.F_2()
        screen(6, Ref.ObjectRef<Any>().apply { element = owner }, errors, J.k0_2("session"), J.i0_2(J.CameraError(2)))
        assertEquals("session" to I.g_2.d, owner.q to errors.s)
        // Kind 7: hover and press give bits 2 and 4.
        val bits = N0.j_2()
        val press = PressInteraction.Press(androidx.compose.ui.geometry.Offset.Zero)
        screen(7, t0.z_2(), bits, HoverInteraction.Enter(), press)
        assertEquals(6, bits.b.value)
        // Kinds 8, 9, 10: take-while, first and on-each.
        val below2: suspend (Any?) -> Boolean = { (it as Int) < 2 }
        val above1: suspend (Any?) -> Boolean = { (it as Int) > 1 }
        val taken = mutableListOf<Any?>()
        runBlocking { runCatching { listOf(1, 2, 3).asFlow().collect(ScreenEventCollector(8, below2, kotlinx.coroutines.flow.FlowCollector<Any?> { taken += it })) } }
        assertEquals(listOf<Any?>(1), taken)
        val first = Ref.ObjectRef<Any?>()
        runBlocking { runCatching { listOf(1, 2, 3).asFlow().collect(ScreenEventCollector(9, above1, first)) } }
        assertEquals(2, first.element)
        val seen = mutableListOf<Any?>()
        runBlocking { flow { emit(5) }.collect(ScreenEventCollector(kotlinx.coroutines.flow.FlowCollector { seen += it }) { seen += "before" }) }
        assertEquals(listOf<Any?>("before", 5), seen)
        // Kind 11: presses go to the ripple, hover to its state layer.
        val node = ripple.RippleNode(true, androidx.compose.material3.a_2())
        screen(11, node, CoroutineScope(Dispatchers.Unconfined), press, HoverInteraction.Enter(), DragInteraction.Start())
        assertEquals(listOf(press), node.ripples)
        assertTrue(node.J0!!.e is DragInteraction.Start)
        // Else: the library callback gets the result.
        val callback = w5.g_2()
        screen(12, callback, A5.q_2(), w5.c_2())
        assertEquals(1, callback.received.size)
    }
}
