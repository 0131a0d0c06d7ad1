/*
 * Runs SwitchingLambda(a, b, c, kind) on messaging collaborators and checks the callbacks it
 * builds or fires. The first case opens a conversation against a started MessagingBackend and
 * drives the screen's rendering callbacks, polling the backend with awaitTrue until sent text
 * arrives. The other cases build renderings from fixed inputs and record callback arguments in the
 * shared got list, whose final order is asserted.
 */
package app.dispatch

import android.graphics.drawable.ColorDrawable
import app.chat.awaitTrue
import app.chat.log.MessageLogItem
import app.conversation.model.FailedStatus
import app.conversation.model.Message
import app.conversation.model.SentMessage
import app.conversation.model.TextContent
import appearance.GroupPosition
import backend.MessagingBackend
import kotlinx.coroutines.flow.update
import message.MessageDirection
import messaging.MessageEntry
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import zendesk.messaging.android.internal.conversationscreen.ConversationScreenView
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.closeClient
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.openConversation
import zendesk.ui.android.conversation.quickreply.QuickReplyView

/** SwitchingLambda's messaging kinds: the conversation screen's rendering (kinds 2 and 1), renderings and clicks of the message log, header images. */
@RunWith(RobolectricTestRunner::class)
class SwitchingLambdaMessagingTest {
    /**
     * Collects callback arguments in call order, so the order of calls is part of each check.
     */
    private val got = ArrayList<Any?>()
    /**
     * Builds a text message and swaps its status, SentMessage unless another is given.
     */
    private fun text(t: String, status: app.conversation.model.MessageStatus = SentMessage()) = Message.create(TextContent(t)).copy(status = status)

    @Test
    fun theConversationScreenRendersWithTheHandlersCallbacks() {
        val backend = MessagingBackend().apply { start() }
        try {
            // Of the returned triple only the fragment and the conversation id are used.
            val (_, fragment, id) = openConversation(backend, "Hello")
            val screen = fragment.conversationView as ConversationScreenView
            val viewModel = fragment.conversationViewModel
            // Kind 1 without a conversation drops the text; through the rendering it sends it, as a tapped failed message is sent again.
            SwitchingLambda(null, fragment.coordinator!!, viewModel, 1)("Dropped")
            // Sending is asynchronous, so the check polls until the backend has stored the text.
            screen.rendering.onSendButtonClicked("Typed")
            awaitTrue { backend.conversations.getValue(id).messages.any { "\"Typed\"" in it.toString() } }
            // The text of the tapped failed message reaching the backend shows that it was sent
            // again.
            screen.rendering.onFailedMessageClicked(Message.create(TextContent("Failed before")))
            awaitTrue { backend.conversations.getValue(id).messages.any { "\"Failed before\"" in it.toString() } }
            // Checked only after the other sends have arrived, so the dropped text would have had
            // time to arrive too.
            assertFalse(backend.conversations.getValue(id).messages.any { "Dropped" in it.toString() })
            // The indicator is set directly, so the click below can be seen to clear it.
            viewModel.uiState.update { it.copy(showNewMessagesIndicator = true) }
            screen.rendering.onSeeLatestClickedListener()
            assertFalse(viewModel.uiStateFlow.value.showNewMessagesIndicator)
            // The rendering's state carries the conversation that was opened.
            assertEquals(id, screen.rendering.state.conversation?.id)
        } finally {
            closeClient(backend)
        }
    }

    @Test
    fun webSdkAndFieldRenderingsAndMessageClicks() {
        // These four values must come back as the first four callbacks of the rendering kind 5
        // builds.
        val screen = Dj.m_2().apply { P1 = "p"; O1 = "o"; Q1 = "close"; M1 = "m" }
        val state = Dj.s_2(Dj.s_2.Colors(1, 2, 3, 4), "t", "u")
        val theme = zk.a_2()
        // Kind 5 reads screen.J1; while it is unassigned the lateinit read throws.
        assertThrows(UninitializedPropertyAccessException::class.java) { SwitchingLambda(screen, state, theme, 5)(zk.b(Fi.Z_2(5))) }
        screen.J1 = Any()
        val web = SwitchingLambda(screen, state, theme, 5)(zk.b(Fi.Z_2(5))) as zk.b
        // The seven colors come from Colors(1, 2, 3, 4) in the order 3, 2, 2, 3, 4, 1, 2, and the
        // theme and both strings are kept.
        assertEquals(zk.c_2(theme, listOf(3, 2, 2, 3, 4, 1, 2), "t", "u"), web.i)
        assertEquals(listOf("p", "o", "close", "m"), web.callbacks.take(4))

        val field = Uj.i_2(listOf(Xi.p0_2("a", "A"), Xi.p0_2("b", "B")))
        // Kind 7 wires the lambda as the selection callback, which is called below.
        val select = SwitchingLambda(field, Ej.y_2(1, 2), { o: Any? -> got.add(o) }, 7)(Kk.g_2()) as Kk.g_2
        // Each option pair becomes a Kk.a_2 with the same two strings, and the numbers 1 and 2 are
        // kept.
        assertEquals(Kk.h_2(1, 2, listOf(Kk.a_2("a", "A"), Kk.a_2("b", "B"))), select.b)
        (select.a as Ej.v_2)("b")

        val failed = text("x", FailedStatus())
        val sent = text("y")
        // Entries are outbound and standalone; they differ only in the message and its status.
        fun entry(m: Message) = MessageEntry(m, MessageDirection.OUTBOUND, GroupPosition.STANDALONE, "", null)
        // Kinds 6 and 8 return Unit.
        assertEquals(Unit, SwitchingLambda(Ej.t_2(), MessageLogItem(sent), null, 6)(Xi.Z_2()))
        assertEquals(Unit, SwitchingLambda(Ej.C_2(), entry(sent), null, 8)(Xi.Z_2()))
        val onFailed = { m: Any? -> got.add(m) }
        // Only carried along; kind 9 does not need it.
        val unused = SwitchingLambda(null, null, null, 6)
        SwitchingLambda(entry(failed), onFailed, unused, 9)("ignored")
        // Kind 9 calls onFailed only for a failed message; the read one adds nothing to got.
        SwitchingLambda(entry(text("z", app.conversation.model.ReadStatus())), onFailed, unused, 9)("ignored")
        val onClick = Ej.v_2(1, { t: Any? -> got.add(t) }, null)
        // Kind 10 hands a failed entry's message to onFailed.
        SwitchingLambda(entry(failed), onClick, onFailed, 10)("tap")
        // For an entry that has not failed, kind 10 passes its own argument to the click handler
        // instead.
        SwitchingLambda(entry(sent), onClick, onFailed, 10)("tap")
        // "b" comes from choosing the second option through the select rendering.
        assertEquals(listOf("b", failed, failed, "tap"), got)

        // The view's current rendering holds the replies and the number 7 that kind 16 must keep.
        val view = QuickReplyView(getApplication()).apply { rendering = Kk.b(k8.a_2(18).apply { X = Kk.c_2(listOf("r"), 7) }) }
        val reply = SwitchingLambda("id1", "Yes", view, 16)(Kk.b()) as Kk.b
        // Kind 16 adds the id and the text to the view's current state.
        assertEquals(Kk.c_2(listOf("r"), 7, "id1", "Yes"), reply.b)
        assertTrue(reply.a is C0.A0_2)
    }

    @Test
    fun headerImagesAreDeliveredAndKept() {
        val drawable = ColorDrawable(1)
        val onResult = { r: Any? -> got.add(r) }
        // Kind 17 delivers the drawable when the URL matches the request and no drawable is held
        // yet.
        SwitchingLambda("u", Le.d_2("u", null), onResult, 17)(drawable)
        // The URL does not match the request, so nothing is delivered.
        SwitchingLambda("v", Le.d_2("u", null), onResult, 17)(drawable)
        // A drawable is already held, so nothing is delivered; only one result reaches got.
        SwitchingLambda("u", Le.d_2("u", drawable), onResult, 17)(drawable)
        assertEquals(drawable, (got.single() as Le.a_2).a)

        // The target's listener records each key with the images it is given.
        val target = Qe.b().apply { y = l8.m_2 { key, value -> got.add(key to value) } }
        // The null seventh argument is the g value kind 19 replaces for finished results.
        val images = Se.e_2(1, 2, 3, 4, 5, 6, null, 8, 9, 10, 11, 12, 13)
        SwitchingLambda(target, "back", images, 19)(Le.a_2(drawable))
        SwitchingLambda(target, "menu", images, 19)(Le.a_2(null))
        SwitchingLambda(target, "wait", images, 19)(Le.b.a)
        // Only finished results are stored by key; the waiting one is left out.
        assertEquals(mapOf("back" to drawable, "menu" to null), target.S0)
        // drop(1) skips the header result from the first half; the waiting key gets the images
        // unchanged.
        assertEquals(listOf("back" to images.copy(g = Se.n_2(drawable)), "menu" to images.copy(g = Se.m_2.a), "wait" to images), got.drop(1))
    }
}
