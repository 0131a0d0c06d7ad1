/*
 * Dispatches each value from a coroutine Flow to one handler, chosen by the integer kind fixed at
 * construction, and casts the untyped target to the receiver that handler needs. One class thus
 * covers view events, connection status, screen navigation, interaction tracking and a property
 * change callback, with one kind per instance. Shared state is updated through compare-and-set
 * loops on MutableStateFlow or inside a synchronized block. Several branches launch coroutines in
 * a lifecycle or view model scope and first check that an earlier job is no longer running. If
 * kind, value type and target type do not match, the cast throws ClassCastException.
 */
package app.chat.send

import Bj.Q_2
import Bj.S_2
import Bj.T_2
import Bj.U_2
import Bj.V_2
import Bj.W
import Bj.h_2
import Bj.l_2
import J.k1_2
import J.m1_2
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.margelo.nitro.rive.BaseHybridViewModelPropertyImpl
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import zendesk.messaging.android.internal.conversationscreen.ConversationScreenView
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity

/**
 * kind selects the branch in emit and target is the object that branch acts on; both are JvmField,
 * so Java code reads them as plain fields.
 */
class ChatEventCollector<T>(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : FlowCollector<T> {
    /**
     * Runs once per collected value: kinds 0 and 1 go to the helper methods below, 2 through 10
     * are handled inline, and any other kind goes to the Boolean branch at the end.
     */
    override suspend fun emit(value: T) {

        when (kind) {
            0 -> handleViewEvent(value as W)

            1 -> {
                handleConnectionStatus(value as Ei.a_2)
            }

            2 -> {
                // Kind 2 passes the t_2 state to the fragment's articleViewer: p and r_2 both wrap
                // it in Ej.v_2, differing only in the first argument (7 versus 6), s_2 uses
                // Fj.g_2, and q_2 does nothing.
                val fragment = target as Fj.k_2
                when (val state = value as Fj.t_2) {
                    is Fj.p -> {
                        fragment.articleViewer.a(Ej.v_2(7, fragment, state))
                    }

                    is Fj.r_2 -> {
                        fragment.articleViewer.a(Ej.v_2(6, fragment, state))
                    }

                    is Fj.s_2 -> {
                        fragment.articleViewer.a(Fj.g_2(fragment, state))
                    }

                    is Fj.q_2 -> {
                    }
                }
            }

            3 -> {
                // Kind 3 forwards h_2 and j_2 events unchanged to owner.w0, signals i_2 as Unit on
                // owner.y0, and drops every other l_2 subtype.
                val event = value as N.l_2
                val owner = target as J.L_2
                when (event) {
                    is N.h_2 -> {
                        owner.w0.emit(event)
                    }

                    is N.j_2 -> {
                        owner.w0.emit(event)
                    }

                    is N.i_2 -> {
                        owner.y0.emit(kotlin.Unit)
                    }

                    else -> {
                    }
                }
            }

            4 -> {
                val event = value as J.h0_2
                val relay = target as m1_2
                // Holding relay.e's lock makes storing relay.g and forwarding through relay.b one
                // step for any other code that locks the same object.
                synchronized(relay.e) {
                    // A k0_2 event is rebuilt: its payload, cast to J.d_2, is wrapped in k1_2 and
                    // stored as relay.g, and a new k0_2 carrying that wrapper is forwarded in
                    // place of the original.
                    if (event is J.k0_2) {
                        val listener = k1_2(event.a as J.d_2)
                        relay.g = listener
                        relay.b(J.k0_2(listener))
                    } else {
                        relay.b(event)
                    }
                }
            }

            5 -> {
                val status = value as Ei.a_2
                Objects.toString(status)
                wj.a_2.a
                val viewModel = target as Kj.E_2
                val stateFlow = viewModel._state
                // If another writer changes _state between the read and the write, compareAndSet
                // fails and the copy is rebuilt from the newer value, so that writer's change is
                // kept.
                while (true) {
                    val current = stateFlow.value
                    // Copy of the screen state carrying the new connection status
                    val updated = (current as Kj.t_2).copy(connectionStatus = status)
                    status.toString()
                    wj.a_2.a
                    if (stateFlow.compareAndSet(current, updated))
                        break
                }
                // Reads the state after the update. A refresh starts only on CONNECTED_REALTIME
                // while the list is neither LOADING nor FAILED_ENTRY_POINT, so CONNECTED_REALTIME
                // with a LOADING list does nothing.
                val loadState = (viewModel.state.value as Kj.t_2).conversationsListState
                if (status == Ei.a_2.CONNECTED_REALTIME &&
                    loadState != Kj.G_2.LOADING &&
                    loadState != Kj.G_2.FAILED_ENTRY_POINT
                ) {
                    val job = viewModel.refreshJob
                    // Keeps at most one refresh running: a job still in progress is left alone,
                    // and only a missing or completed job is replaced.
                    if (job == null || job.isCompleted) {
                        viewModel.refreshJob = viewModel.viewModelScope.launch(block = Kj.y_2(viewModel, null, 0))
                    }
                }
            }

            6 -> {
                // Any Number is accepted, so an Int or Double progress is converted to Float
                // before it reaches X.j.
                val progress = (value as Number).toFloat()
                (target as L1.z0_2).X.j(progress)
            }

            7 -> {
                val interaction = value as E0.h_2
                val interactions = target as i1.o<E0.h_2>
                // Start events are added; g, e, l and j remove the interaction they carry.
                when (interaction) {
                    is E0.f_2 -> {
                        interactions.add(interaction)
                    }

                    is E0.g_2 -> {
                        interactions.remove(interaction.enter)
                    }

                    is E0.d_2 -> {
                        interactions.add(interaction)
                    }

                    is E0.e_2 -> {
                        interactions.remove(interaction.focus)
                    }

                    is E0.k_2 -> {
                        interactions.add(interaction)
                    }

                    is E0.l_2 -> {
                        // Both l_2 and j_2 end a press by removing the interaction held in their
                        // press field.
                        interactions.remove(interaction.press)
                    }

                    is E0.j_2 -> {
                        interactions.remove(interaction.press)
                    }
                }
            }

            8 -> {
                // Kind 8 ignores the emitted value; it calls S2.A_2.e(store, true) only when
                // store.y0.P() is not a J_2.
                val store = target as S2.A_2
                if (store.y0.P() !is S2.J_2) {
                    S2.A_2.e(store, true)
                }
            }

            9 -> {
                val state = value as Sj.w_2
                val activity = target as MessagingActivity
                // Kind 9 renders the messaging screen state: u_2 shows loading, v_2 navigates to a
                // screen, and s_2 shows the retry error.
                if (state is Sj.u_2) {
                    // 0 is View.VISIBLE and 8 is View.GONE, so a retry view that is showing gets
                    // hidden.
                    if (activity.retryErrorView.visibility == 0) {
                        activity.retryErrorView.visibility = 8
                    }
                    if (activity.j()) {
                        val indicator = activity.circularProgressIndicator
                        val delayedShow = indicator.showRunnable
                        val showDelay = indicator.showDelayMs
                        // With a positive showDelayMs the pending show runnable is removed before
                        // it is posted again, so repeated loading states restart the delay instead
                        // of stacking callbacks. A delay of zero or less shows the indicator at
                        // once.
                        if (showDelay > 0) {
                            indicator.removeCallbacks(delayedShow)
                            indicator.postDelayed(delayedShow, showDelay.toLong())
                        } else {
                            delayedShow.run()
                        }
                    }
                } else if (state is Sj.v_2) {
                    MessagingActivity.F0
                    // Navigation happens when activity.j() is true or the state came from a push
                    // notification; the spinner is hidden and ClearNotification is sent in both
                    // cases.
                    if (activity.j() || state.isPushNotification) {
                        val messagingNavigator = activity.messagingNavigator
                        val screen = state.screen
                        val isConversation = screen is Sj.i_2
                        val screenTag = if (isConversation) "ConversationFragment" else "ConversationListFragment"
                        // Credentials come from the launching intent and go to whichever fragment
                        // is built.
                        val credentials = Sj.h_2.b.a(activity.intent, Sj.h_2.a[0])
                        val fragment: androidx.fragment.app.z_2
                        if (isConversation) {
                            val conversation = screen as Sj.i_2
                            fragment = Z.f_2.t(
                                credentials,
                                conversation.conversationId,
                                conversation.notificationId,
                                conversation.startNew,
                                conversation.navigationLogic
                            )
                        } else {
                            // The list fragment receives the credentials in its arguments bundle
                            // under the ConversationListFragment.ARG_CREDENTIALS key.
                            fragment = Kj.g_2()
                            val bundle = Bundle()
                            bundle.putString("ConversationListFragment.ARG_CREDENTIALS", credentials)
                            fragment.arguments = bundle
                        }
                        // screenTag is ConversationFragment for an i_2 screen and
                        // ConversationListFragment otherwise; it is passed to B.m_2.P with the
                        // fragment.
                        B.m_2.P(messagingNavigator, fragment, screenTag)
                    }
                    activity.circularProgressIndicator.hide()
                    activity.messagingScreenViewModel.handleAction(messaging.state.ClearNotification)
                } else if (state is Sj.s_2) {
                    activity.circularProgressIndicator.hide()
                    if (activity.j()) {
                        // The retry view is shown and rendered only when activity.j() holds, while
                        // the spinner above is hidden in every case.
                        activity.retryErrorView.visibility = 0
                        activity.retryErrorView.render(activity.retryRendering)
                    }
                }
            }

            10 -> {
                // Kind 10 hands each value unchanged to the property's onChanged.
                val property = (target as BaseHybridViewModelPropertyImpl<T>)
                property.onChanged(value)
            }

            else -> {
                // Any kind not matched above ends here: value is cast to Boolean, target to
                // si.c_2, and its c field is read as a map.
                val connected = value as Boolean
                val owner = target as si.c_2
                val listeners = owner.c as Map<Any?, Any?>
                if (connected) {
                    wj.a_2.a
                    for (key in listeners.keys) {
                        if (key != null) {
                            throw ClassCastException()
                        }
                        val entries = listeners[null] as List<*>?
                        if (entries != null) {
                            val iterator = entries.iterator()
                            if (iterator.hasNext()) {
                                throw Ek.l_2.g(iterator)
                            }
                        }
                    }
                } else {
                    wj.a_2.a
                    for (key in listeners.keys) {
                        if (key != null) {
                            throw ClassCastException()
                        }
                        val entries = listeners[null] as List<*>?
                        if (entries != null) {
                            val iterator = entries.iterator()
                            if (!iterator.hasNext()) {
                                continue
                            }
                            if (iterator.next() == null) {
                                (owner.b.invoke() as Number).toLong()
                                throw NullPointerException()
                            }
                            throw ClassCastException()
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles kind 0: target is the l_2 fragment, and each W subtype maps to one UI action.
     */
    suspend fun handleViewEvent(value: W) {
        val fragment = (target as l_2)
        when (value) {
            is Q_2 -> {
                val conversationId = value.conversationId
                val currentConversationId = fragment.conversationViewModel.conversationId
                // A request for a conversation other than the one the view model shows is ignored;
                // a match opens it with Aj.v_2.AUTOMATICAL.
                if (conversationId == currentConversationId) {
                    l_2.openExtension(fragment, value.url, value.size, Aj.v_2.AUTOMATICAL, value.sourceType, value.conversationId)
                }
            }

            is S_2 -> {
                val file = value.file
                // The authority is the package name plus .zendesk.messaging.provider. It must
                // match a declared FileProvider authority, or getUriForFile throws
                // IllegalArgumentException.
                val authority = fragment.requireContext().packageName + ".zendesk.messaging.provider"
                val uriForFile = androidx.core.content.FileProvider.getUriForFile(fragment.requireContext(), authority, file)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(uriForFile, value.mimeType)
                // The read grant lets the receiving app open the content URI, and NEW_TASK starts
                // that app in its own task.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    fragment.startActivity(intent)
                } catch (exception: ActivityNotFoundException) {
                    Objects.toString(Uri.fromFile(file))
                    wj.a_2.a
                }
            }

            is U_2 -> {
                val scrollJob = fragment.scrollJob
                // A scroll job that is still active is kept, so repeated U_2 events never start
                // overlapping scrolls.
                if (scrollJob != null && scrollJob.isActive) {
                    return
                }
                // lifecycleScope of the view lifecycle cancels this job when the fragment's view
                // is destroyed.
                fragment.scrollJob = fragment.viewLifecycleOwner.lifecycleScope.launch(block = h_2(fragment, null, 8))
            }

            is V_2 -> {
                val job = fragment.scrollJob
                if (job != null) {
                    // The cancelled job stays in the field; it is no longer active, so the next
                    // U_2 starts a new one.
                    job.cancel(null)
                }
            }

            is T_2 -> {
                val conversationView = fragment.conversationView
                if (conversationView is ConversationScreenView) {
                    val messageLogView = conversationView.messageLog
                    // Index of the last message: five messages give 4, and an empty log gives -1.
                    val lastMessageIndex = messageLogView.rendering.messageLogState.messages.size - 1
                    messageLogView.linearLayoutManager.scrollToPosition(lastMessageIndex)
                    messageLogView.post(Ij.d_2(messageLogView, lastMessageIndex, 0))
                    val listView = messageLogView.recyclerView
                    // If the list is already laid out, a follow-up is posted after 1500 ms, but
                    // only when the log is not empty. Otherwise a layout change listener waits for
                    // the next layout.
                    if (listView.isLaidOut && !listView.isLayoutRequested) {
                        if (!messageLogView.rendering.messageLogState.messages.isEmpty()) {
                            listView.postDelayed(Ij.k_2(messageLogView, 2), 1500L)
                        }
                    } else {
                        listView.addOnLayoutChangeListener(Ij.j_2(messageLogView, 2))
                    }
                }
            }
        }
    }

    /**
     * Handles kind 1: publishes the status on connection.h, passes it on to connection.a_3, and
     * starts follow-up work for the two connected states.
     */
    suspend fun handleConnectionStatus(value: Ei.a_2) {
        val connection = target as Fi.Q0_2
        val statusFlow = (connection.h as MutableStateFlow<Ei.a_2>)

        Objects.toString(statusFlow.value)
        Objects.toString(value)
        wj.a_2.a

        // compareAndSet is retried against the latest value until it succeeds, so the flow ends
        // holding the emitted status.
        while (true) {
            val currentStatus = statusFlow.value
            if (statusFlow.compareAndSet(currentStatus, value))
                break
        }

        (connection.a_3 as Da.i_2).O(com.bumptech.glide.d_2.s(Ei.i_2(value)))

        // connection.C() runs every time CONNECTED arrives.
        if (value == Ei.a_2.CONNECTED) {
            connection.C()
        }

        if (value == Ei.a_2.CONNECTED_REALTIME) {
            // The AtomicBoolean l can move from false to true only once, so Fi.N0_2 is launched at
            // most once until l is set back to false. Later CONNECTED_REALTIME values take the
            // else branch.
            if ((connection.l as AtomicBoolean).compareAndSet(false, true)) {
                (connection.c as CoroutineScope).launch(block = Fi.N0_2(connection, null, 0))
            } else {
                wj.a_2.a
            }
        }
    }
}
