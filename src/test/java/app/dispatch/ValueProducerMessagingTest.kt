/*
 * Exercises the ValueProducer kinds that act on chat UI objects and on conversation results, under
 * Robolectric with a real Activity hosting the views. form builds a ConversationFormView of text
 * fields attached to that activity, so focus and field views behave as they would on screen. Kinds
 * 17, 18, 12, 7 and 21 trigger UI actions whose effects are asserted afterwards. Kinds 25 to 29
 * each map one chat result type to its store event, and the tests check the mapping by equality.
 */
package app.dispatch

import android.app.Activity
import android.widget.EditText
import app.chat.ActivityEventArrived
import app.chat.ConversationAddedResult
import app.chat.MessageReceived
import app.chat.OpenAttachmentFromFile
import app.chat.UserAccessRevoked
import app.chat.ui.LoadMoreViewHolder
import app.conversation.model.ActivityEvent
import app.conversation.model.Message
import app.lorlavex.store.ActivityEventReceived
import app.lorlavex.store.ConversationAddedFailure
import app.lorlavex.store.FailureResult
import app.lorlavex.store.OpenFileAttachment
import app.lorlavex.store.UserAccessRevokedEvent
import file.view.FileState
import file.view.FileStateView
import form.view.ConversationFormView
import form.view.FormState
import form.view.NextItemAdder
import form.view.TextFieldState
import form.view.TextFormItem
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity
import zendesk.ui.android.R

@RunWith(RobolectricTestRunner::class)
class ValueProducerMessagingTest {

    /**
     * setup drives the activity through create, start and resume, so views placed in it can take
     * focus.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Each string becomes one TextFormItem; onCompleted receives the answers only when the form
     * submits.
     */
    private fun form(vararg texts: String, onCompleted: (List<Any?>) -> Unit = {}) =
        ConversationFormView(activity).apply {
            // Attaching the form to the window is what lets the invalid-form case assert on focus.
            activity.setContentView(this)
            render { FormState(items = texts.map { TextFormItem(TextFieldState(it)) }, onFormCompleted = onCompleted) }
        }

    @Test
    fun submitsValidFormOrFocusesFirstInvalidField() {
        var answers: List<Any?>? = null
        // Kind 17 submits; both fields are non-blank, so the callback gets the answers in field
        // order.
        ValueProducer(17, form("Ann", "ann@example.com") { answers = it }).invoke()
        assertEquals(listOf("Ann", "ann@example.com"), answers)

        answers = null
        // A first field holding only a space counts as invalid, so submission is skipped and
        // answers stays null.
        val invalid = form(" ", "x") { answers = it }
        ValueProducer(17, invalid).invoke()
        assertNull(answers)
        // Kind 17 moves focus to the first invalid field, here index 0.
        assertTrue(invalid.fieldViews[0].findViewById<EditText>(R.id.editTextInput)!!.isFocused)
    }

    @Test
    fun formActionRevealsNextFieldOnlyAfterValidAnswer() {
        // The first field starts empty, so the first kind 18 call adds nothing.
        val form = form("", "b")
        // Kind 18 adds the next field view only when the current answer is valid; the field count
        // goes from 1 to 2 only after "a" is typed.
        ValueProducer(18, NextItemAdder(form, 1, null, 2)).invoke()
        assertEquals(1, form.fieldViews.size)
        form.fieldViews[0].findViewById<EditText>(R.id.editTextInput)!!.setText("a")
        ValueProducer(18, NextItemAdder(form, 1, null, 2)).invoke()
        assertEquals(2, form.fieldViews.size)
    }

    @Test
    fun fileViewRunsItsActionOnClickDebouncedAndOnKind12() {
        var runs = 0
        val view = FileStateView(activity)
        // The state carries a file description and a click action that counts its runs.
        view.updateState { it.copy(fileState = FileState("a.pdf", 2048L, 1, 2, 3, null), action = { runs++ }) }
        view.performClick()
        // The second click right after the first is swallowed by the debounce, so runs stays at 1.
        view.performClick()
        assertEquals(1, runs)
        // Kind 12 runs the action directly, bypassing the debounce, which raises runs to 2.
        ValueProducer(12, view).invoke()
        assertEquals(2, runs)
    }

    @Test
    fun backClosesImageViewerAndLoadMoreRunsItsCallback() {
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java).setup().get()
        // Kind 7 acts as a back press, which finishes the viewer.
        ValueProducer(7, viewer).invoke()
        assertTrue(viewer.isFinishing)

        val holder = LoadMoreViewHolder()
        // With no callback set yet, kind 21 does nothing and does not throw.
        ValueProducer(21, holder).invoke()
        var loads = 0
        holder.onLoadMore = { loads++ }
        // Once onLoadMore is set, one kind 21 call runs it exactly once.
        ValueProducer(21, holder).invoke()
        assertEquals(1, loads)
    }

    @Test
    fun mapsConversationResultsToSdkEvents() {
        val message = Message("m", app.conversation.model.ViewModelKind(null, null), app.conversation.model.PendingMessage(), java.util.Date(0), null, app.conversation.model.ConversationGroup(emptyList(), app.conversation.model.AuthorValue.BOT, false), null, null, "l")
        val event = ActivityEvent("c1", app.conversation.model.ControlType.TYPING_START)
        val error = IllegalStateException("revoked")
        val file = File("a.pdf")
        // The store event keeps only the message and the conversation id; the last two arguments
        // of the chat event are not carried into it.
        assertEquals(app.lorlavex.store.MessageReceived(message, "c1"), ValueProducer(25, MessageReceived(message, "c1", null, false)).invoke())
        // Failures are unwrapped from FailureResult and their exception is passed on, so equality
        // holds on the same exception object.
        assertEquals(ConversationAddedFailure(error), ValueProducer(26, ConversationAddedResult(FailureResult(error))).invoke())
        assertEquals(OpenFileAttachment(file, "c1"), ValueProducer(27, OpenAttachmentFromFile(file, "c1")).invoke())
        assertEquals(ActivityEventReceived(event), ValueProducer(28, ActivityEventArrived(event)).invoke())
        assertEquals(UserAccessRevokedEvent(error), ValueProducer(29, UserAccessRevoked(FailureResult(error))).invoke())
    }
}
