/*
 * Collects values for many unrelated flows in one class and chooses its behaviour by kind on every
 * emit. first and second are cast back to the types each kind expects, so a mismatched pairing
 * fails with a ClassCastException at the first emission, not at construction. The kinds render
 * conversation and image viewer states, send typing-stop events, track focus, hover, press and
 * drag interactions, act on URI requests, react to camera and session events, and act as
 * take-while, first-match and on-each flow operators. Kinds above 11, and negative kinds, fall to
 * a final branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.chat.send

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import ripple.RippleNode
import androidx.compose.runtime.MutableState
import app.miraren.imageviewer.ImageViewerView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import app.dispatch.SwitchingLambda
import loading.TypingStopSender
import logging.Logger
import app.chat.send.ConversationActionHandler
import web.UriAction
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity
import zendesk.messaging.android.internal.conversationscreen.ConversationScreenRendering

/**
 * Flow collector whose behaviour is selected by [kind]; [first] and [second] hold what that kind works on.
 */
class ScreenEventCollector(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : FlowCollector<Any?> {

    /**
     * Fixes kind 10, with the downstream collector as first and the action as second.
     */
    constructor(downstream: FlowCollector<Any?>, action: suspend (Any?) -> Any?) :
            this(10, downstream, action)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as ChatState
                val handler = first as ConversationScreenHandler
                val renderer = handler.conversationScreenRenderer
                val viewModel = second as ConversationScreenViewModel
                // The renderer receives a function from the current rendering to the next one,
                // built from this state, the handler and the view model.
                renderer.render(SwitchingLambda(state, handler, viewModel, 2) as (ConversationScreenRendering) -> ConversationScreenRendering)
            }
            1 -> {
                val isTyping = value as Boolean
                val fetcher = first as TypingStopSender
                // Only false values send an event, and only while the sender reports active. A
                // true value is ignored, and a false value sent while the sender is inactive drops
                // the event.
                if (!isTyping && fetcher.isActive()) {
                    val conversationId = second as String
                    fetcher.dispatch(TypingStop(conversationId))
                }
            }
            2 -> {
                val uiState = value as ImageViewerUiState
                val view = first as ImageViewerView
                val activity = second as ImageViewerActivity
                // Each UI state gets a fresh kind-0 mapper, which rebuilds the whole rendering
                // from it.
                view.render { ImageViewerStateMapper(activity, uiState, 0)(it) as app.miraren.imageviewer.ImageViewerRendering }
            }
            3 -> {
                val event = value as Interaction
                val backstack = first as ArrayList<Interaction>
                // The list holds focus interactions that have not yet ended. An Unfocus removes
                // its matching Focus, and one with no match leaves the list unchanged. Example:
                // Focus A, Focus B, Unfocus A leaves [B], so the state stays true.
                if (event is FocusInteraction.Focus) {
                    backstack.add(event)
                } else if (event is FocusInteraction.Unfocus) {
                    backstack.remove(event.focus)
                }
                (second as MutableState<Boolean>).value = !backstack.isEmpty()
            }
            4 -> {
                val action = value as UriAction
                val handler = second as ConversationFragment
                when (action) {
                    is UriAction.Open -> {
                        val parsed = Uri.parse(action.url)
                        val viewIntent = Intent("android.intent.action.VIEW", parsed)
                        // The URI is opened only if some activity resolves the view intent;
                        // otherwise the action's string is built and the logger level read.
                        if (viewIntent.resolveActivity((first as Context).packageManager) != null) {
                            handler.launchIntent(viewIntent)
                        } else {
                            // No activity can open the URI.
                            action.toString()
                            Logger.level
                        }
                    }
                    is UriAction.ShareText -> {
                        val text = action.text
                        val sendIntent = Intent()
                        sendIntent.setAction("android.intent.action.SEND")
                        sendIntent.putExtra("android.intent.extra.TEXT", text)
                        sendIntent.setType("text/plain")
                        handler.launchIntent(Intent.createChooser(sendIntent, ""))
                    }
                    // A None action closes the handler instead of launching anything.
                    UriAction.None -> handler.close()
                }
            }
            5 -> {
                val cameraId = (value as I.o).a
                // Only the camera id held in first is acted on, and other ids are ignored. Every
                // waiting deferred is then completed with Unit, and a deferred that is already
                // complete is left as it was.
                if (cameraId == first as String) {
                    Log.d("CXCP", I.o.b(cameraId) + " has become available! Notifying listeners...")
                    val iterator = (second as J.A_2).y.iterator()
                    while (iterator.hasNext()) {
                        (iterator.next() as CompletableDeferred<Unit>).complete(Unit)
                    }
                }
            }
            6 -> {
                val event = value as J.h0_2
                if (event is J.k0_2) {
                    val owner = (first as Ref.ObjectRef<*>).element as J.z0_2
                    val session = event.a
                    // Under the owner's lock, a session that arrives while the state is CLOSING or
                    // CLOSED is dropped; otherwise it is stored before a coroutine is launched
                    // through the owner.
                    synchronized(owner.k) {
                        val state = owner.u
                        if (state != J.w0_2.CLOSING && state != J.w0_2.CLOSED) {
                            owner.q = session
                            owner.i.launch(block = J.x0_2(owner, null, 0) as suspend CoroutineScope.() -> Unit)
                        }
                    }
                } else if (event is J.j0_2) {
                    ((first as Ref.ObjectRef<*>).element as J.z0_2).o()
                } else if (event is J.i0_2) {
                    ((first as Ref.ObjectRef<*>).element as J.z0_2).o()
                    val errorOwner = second as J.F_2
                    synchronized(errorOwner.q) {
                        if (!errorOwner.e()) {
                            val error = event.i
                            // A null error takes a third outcome and writes no log line.
                            if (error != null) {
                                errorOwner.u = error
                                val code = error.a
                                // Codes 1, 2 and 6 take the disconnected outcome and log it. Any
                                // other code is logged as an error; code 3, for example, takes the
                                // error path.
                                if (code == 6 || (code == 1 || code == 2)) {
                                    errorOwner.s = I.g_2.d
                                    Log.d("CXCP", "$errorOwner is disconnected")
                                } else {
                                    errorOwner.s = I.g_2.e
                                    Log.d("CXCP", "$errorOwner encountered error: " + I.i_2.a(error.a))
                                }
                            } else {
                                errorOwner.s = I.g_2.g
                            }
                            errorOwner.f.u()
                            errorOwner.g()
                        }
                    }
                }
            }
            7 -> {
                val event = value as Interaction
                val counter = second as N0.j_2
                val state = first as t0.z_2
                // Hover enter, focus and press interactions are passed to one call, and their
                // ending counterparts pass the start they end to another. Other interactions, such
                // as drags, match no branch, but the bits are still recomputed.
                if (event !is HoverInteraction.Enter && event !is FocusInteraction.Focus && event !is PressInteraction.Press) {
                    if (event is HoverInteraction.Exit) {
                        state.j(event.enter)
                    } else if (event is FocusInteraction.Unfocus) {
                        state.j(event.focus)
                    } else if (event is PressInteraction.Release) {
                        state.j(event.press)
                    } else if (event is PressInteraction.Cancel) {
                        state.j(event.press)
                    }
                } else {
                    state.a(event)
                }
                val content = state.a
                val size = state.b
                // Bits are ORed over the first size entries: focus 1, hover 2, press 4, so a hover
                // plus a press gives 6.
                var bits = 0
                for (index in 0 until size) {
                    val item = content[index] as Interaction
                    if (item is HoverInteraction.Enter) {
                        bits = bits or 2
                    } else if (item is FocusInteraction.Focus) {
                        bits = bits or 1
                    } else if (item is PressInteraction.Press) {
                        bits = bits or 4
                    }
                }
                counter.b.j(bits)
            }
            8 -> {
                // Forwards values while the predicate holds, then stops the upstream flow.
                if ((first as suspend (Any?) -> Boolean).invoke(value)) {
                    (second as FlowCollector<Any?>).emit(value)
                } else {
                    throw AbortFlowException(this)
                }
            }
            9 -> {
                // Keeps the first matching value and stops the upstream flow.
                if ((first as suspend (Any?) -> Boolean).invoke(value)) {
                    (second as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            10 -> {
                // Runs the action, then forwards the original value.
                val downstream = first as FlowCollector<Any?>
                val action = second as suspend (Any?) -> Any?
                action.invoke(value)
                // The action finishes before the value goes downstream, and if the action throws,
                // the value is not forwarded.
                downstream.emit(value)
            }
            11 -> {
                val event = value as Interaction
                val node = first as RippleNode
                // Press interactions take one of two paths, chosen by the node's flag, and never
                // reach the state code below.
                if (event is PressInteraction) {
                    if (node.M0) {
                        node.B0(event)
                    } else {
                        node.N0.a(event)
                    }
                } else {
                    val scope = second as CoroutineScope
                    var state = node.J0
                    var alpha = 0.0f
                    // The state is created on the first non-press interaction and stored on the
                    // node for later ones.
                    if (state == null) {
                        val bounded = node.G0
                        val rippleAlpha = node.I0
                        state = E1.x_2()
                        state.a = bounded
                        state.b_2 = rippleAlpha
                        state.c = w0.c_2.a(0.0f)
                        state.d = ArrayList<Interaction>()
                        K1.k_2.l(node)
                        node.J0 = state
                    }
                    val interactions = state.d as ArrayList<Interaction>
                    when (event) {
                        is HoverInteraction.Enter -> interactions.add(event)
                        is HoverInteraction.Exit -> interactions.remove(event.enter)
                        is FocusInteraction.Focus -> interactions.add(event)
                        is FocusInteraction.Unfocus -> interactions.remove(event.focus)
                        is DragInteraction.Start -> interactions.add(event)
                        is DragInteraction.Stop -> interactions.remove(event.start)
                        is DragInteraction.Cancel -> interactions.remove(event.start)
                        else -> return
                    }
                    // The newest interaction that is still active decides what is shown.
                    val interaction = interactions.lastOrNull()
                    // Animation runs only when that interaction differs from the one recorded at
                    // the end of this block, so repeated emissions with the same top interaction
                    // launch nothing.
                    if (state.e as Interaction? != interaction) {
                        if (interaction != null) {
                            (state.b_2 as androidx.compose.material3.a_2).invoke()
                            val isHover = interaction is HoverInteraction.Enter
                            if (isHover) {
                                // Example: a Focus added with nothing else active gives alpha 0.1
                                // and, since it is not a hover, the alternate spec.
                                alpha = 0.08f
                            } else if (interaction is FocusInteraction.Focus) {
                                alpha = 0.1f
                            } else if (interaction is DragInteraction.Start) {
                                alpha = 0.16f
                            }
                            var spec = Q0.f_2.a
                            if (!isHover) {
                                if (interaction is FocusInteraction.Focus) {
                                    spec = w0.k0_2(45, 0, w0.w_2.d)
                                } else if (interaction is DragInteraction.Start) {
                                    spec = w0.k0_2(45, 0, w0.w_2.d)
                                }
                            }
                            scope.launch(block = Q0.g_2(state, alpha, spec, null) as suspend CoroutineScope.() -> Unit)
                        } else {
                            val prior = state.e as Interaction?
                            var spec = Q0.f_2.a
                            // A drag start is neither a hover nor a focus, so this holds only when
                            // the prior interaction was a DragInteraction.Start.
                            if (prior !is HoverInteraction.Enter && (prior !is FocusInteraction.Focus && prior is DragInteraction.Start)) {
                                spec = w0.k0_2(150, 0, w0.w_2.d)
                            }
                            scope.launch(block = J.W0_2(state, spec, null, 18) as suspend CoroutineScope.() -> Unit)
                        }
                        state.e = interaction
                    }
                }
            }
            else -> {
                // Any kind without its own branch casts the value and passes it, together with
                // second, to first.
                val result = value as w5.c_2
                (first as w5.g_2).b(second as A5.q_2, result)
            }
        }
    }
}
