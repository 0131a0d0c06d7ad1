/*
 * Packs many unrelated one-argument callbacks into one Function1 class, where the integer tag
 * picks a branch of invoke and up to three captured values sit in arg0, arg1 and arg2. The tag is
 * fixed at construction: the typed constructors set it themselves, and the general four-argument
 * constructor takes it from the caller. Each invoke call casts the captured values and its
 * argument to the types its branch expects. A tag paired with the wrong payload therefore fails
 * with ClassCastException when called, not when built. The branches cover coroutine completion,
 * chat rendering and send handlers, scroll and fling steps, PostHog request bodies and push
 * subscription sending, React Native error maps and events, image results and keyed registration.
 */
package app.dispatch

import Bj.J0_2
import Bj.P0_2
import C0.A0_2
import C0.I0_2
import C0.K0_2
import C0.R0_2
import C0.h1_2
import C0.l0_2
import C0.m0_2
import F.i0_2
import R0.B1_2
import R0.U0_2
import R0.k0_2
import Xi.I1_2
import Xi.p0_2
import Xi.z1_2
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.camera.view.PreviewView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.EventDispatcher
import com.microblink.misavio.ux.camera.compose.CameraPermissionCallbacks
import com.microblink.misavio.ux.camera.compose.CameraPreviewCallbacks
import com.posthog.internal.`PostHogApi$batch$lambda$2$$inlined$serialize$1`
import com.posthog.internal.`PostHogApi$sendLogs$lambda$5$$inlined$serialize$1`
import com.posthog.internal.PostHogBatchEvent
import com.posthog.internal.PostHogPushSubscriptionManager.PendingRecord
import com.posthog.internal.PostHogPushSubscriptionManager.PendingUnregister
import com.posthog.internal.`PostHogPushSubscriptionManager$performSend$lambda$17$$inlined$writePending$1`
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.io.Writer
import java.util.concurrent.CancellationException
import app.chat.send.HideNewMessagesIndicator
import app.chat.send.LoadMoreMessages
import app.chat.send.PersistComposerText
import app.misavio.ui.UiActionFunction
import form.view.FormItemChange
import forms.DisplayedField
import app.chat.send.SendTextMessage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.update
import loading.TypingStopSender
import zendesk.messaging.android.internal.conversationscreen.ConversationScreenViewState
import kotlin.math.abs
import kotlin.math.roundToInt
import zendesk.ui.android.conversation.quickreply.QuickReplyView

/**
 * One-argument lambda shared by many call sites: [tag] selects the body and
 * [arg0], [arg1] and [arg2] hold the values it captured.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
public class SwitchingLambda : Function1<Any?, Any?> {

    /**
     * arg0 to arg2 carry no fixed type. What each holds depends only on tag, so read them only
     * through the matching invoke branch.
     */
    public val arg0: Any?
    public val arg1: Any?
    public val arg2: Any?
    public val tag: Int

    /**
     * Builds a tag 3 lambda. arg0 keeps the node, arg1 the third parameter and arg2 the fourth,
     * which is where branch 3 reads the job and the scroll scope.
     */
    public constructor(arg0: C0.k_2?, arg1: h1_2?, arg2: Kg.g0_2?, arg3: K0_2?) {
        this.tag = 3
        this.arg0 = arg0
        this.arg1 = arg2
        this.arg2 = arg3
    }

    /**
     * Builds a tag 11 lambda. The first parameter goes to arg1 and the second to arg0. Branch 11
     * reads only arg1 as the recorder and arg2 as the request.
     */
    public constructor(arg0: F.X_2?, arg1: Kg.F_2?, arg2: F.V_2?, arg3: i0_2?) {
        this.tag = 11
        this.arg1 = arg0
        this.arg0 = arg1
        this.arg2 = arg3
    }

    /**
     * Builds a tag 12 lambda. When invoked, arg1 must be an ArrayList and arg2 a List of items
     * that branch 12 places.
     */
    public constructor(arg0: U0.a0_2?, arg1: ArrayList<*>?, arg2: List<*>?, arg3: Boolean) {
        this.tag = 12
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
    }

    /**
     * Here the caller supplies the tag, so the three values must match the casts of that tag's
     * branch. Branch 2 uses this form to build a tag 1 lambda from a nullable conversation id, the
     * handler and the view model.
     */
    public constructor(arg0: Any?, arg1: Any?, arg2: Any?, tag: Int) {
        this.tag = tag
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
    }

    /**
     * Builds a tag 4 lambda. Both FloatRef holders are written on every frame, so any code holding
     * the same refs can read the last animated value and velocity.
     */
    public constructor(arg0: Ref.FloatRef?, arg1: I0_2?, arg2: Ref.FloatRef?, arg3: C0.n_2?) {
        this.tag = 4
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
    }

    /**
     * Dispatches on tag. Branches 2, 5, 7, 16, 18, 26, 27, 28 and else return the value they
     * build. Every other branch returns Unit.
     */
    override fun invoke(p1: Any?): Any {
        when (tag) {
            0 -> {
                // Branch 0 runs when the awaited work finishes. p1 is the failure cause, or null
                // on success.
                val deferred = arg0 as Kg.F_2
                val continuation = arg1 as Kg.r_2
                val onResult = arg2 as l0_2
                // A CancellationException cancels the continuation; any other failure completes it
                // exceptionally.
                val cause = p1 as Throwable?
                if (cause != null) {
                    if (cause is CancellationException) {
                        continuation.cancel(cause)
                    } else {
                        continuation.completeExceptionally(cause)
                    }
                } else {
                    // onResult runs before complete(Unit). If getCompleted or onResult throws, the
                    // continuation is not completed here.
                    onResult.invoke(deferred.getCompleted())
                    continuation.complete(Unit)
                }
                return Unit
            }

            1 -> {
                // Branch 1 is the send-button callback that branch 2 builds. With a null
                // conversation id, neither the typing stop nor the message is sent.
                val conversationId = arg0 as String?
                val handler = arg1 as Bj.P_2
                val viewModel = arg2 as J0_2
                val textMessage = p1 as String
                if (conversationId != null) {
                    // A new TypingStopSender is made on every send, wrapping the handler's
                    // conversation screen view model.
                    val store = TypingStopSender(handler.conversationScreenViewModel)
                    // The stop is dispatched only while the store is active. The message is sent either way.
                    if (store.isActive()) {
                        store.dispatch(P0_2(conversationId))
                    }
                    // The send event is handled after the optional typing stop, so the stop always
                    // goes out first.
                    viewModel.handleEvent(SendTextMessage(textMessage, conversationId))
                }
                return Unit
            }

            2 -> {
                // Branch 2 returns a copy of the rendering in p1. Only the listed fields change,
                // and each callback is rewired to the handler or the view model.
                val chatState = arg0 as Bj.l0_2
                val handler = arg1 as Bj.P_2
                val viewModel = arg2 as J0_2
                val currentRendering = p1 as Bj.Z_2
                // Null when chatState has no conversation; callbacks that need one then do nothing.
                val conversationId = chatState.conversationId
                // The state passes through a tag 16 CapturingLambda over the handler and chat
                // state, and send uses a tag 1 SwitchingLambda. Text changes and load-more check
                // the conversation id themselves. Retry passes null, while retry-load-more passes
                // the id as is. Load-more divides before.time by 1000.0, so 2500 becomes 2.5.
                return currentRendering.copy(
                    state = CapturingLambda(16, handler, chatState).invoke(currentRendering.state) as ConversationScreenViewState,
                    onBackButtonClicked = { (handler.onBackButtonClicked as (Any?) -> Any?)(null) },
                    onSendButtonClicked = SwitchingLambda(conversationId, handler, viewModel, 1) as (String) -> Unit,
                    onAttachButtonClicked = { itemId -> (handler.onAttachMenuItemClicked as (Any?) -> Any?)(itemId) },
                    onTyping = handler.typingAction,
                    onTextChanges = { text -> conversationId?.let { viewModel.handleEvent(PersistComposerText(it, text)) } },
                    onCopyTextAction = { text -> (handler.onCopyTextAction as (Any?) -> Any?)(text) },
                    onLoadMoreMessages = { before -> conversationId?.let { viewModel.handleEvent(LoadMoreMessages(it, before.time / 1000.0)) } },
                    onRetryClicked = { handler.retryAction(null) },
                    onDismissPostbackErrorBanner = { viewModel.uiState.update { it.copy(showPostbackErrorBanner = false) } },
                    onRetryLoadMoreClicked = { handler.retryAction(conversationId) },
                    onReplyActionSelected = handler.onLinkOpenRequestedAction(viewModel, conversationId) as (Any?) -> Unit,
                    onFailedMessageClicked = handler.onAttachOptionSelectedAction(viewModel, conversationId) as (Any?) -> Unit,
                    onCarouselAction = handler.photoSelectionCameraBridgeAction(viewModel, conversationId) as (Any?, Any?) -> Unit,
                    onSendPostbackMessage = handler.photoSelectionCameraBridgeAction(viewModel, conversationId) as (Any?, Any?) -> Unit,
                    onFormCompleted = handler.launchFileBrowserAction(viewModel, conversationId) as (Any?, Any?) -> Unit,
                    onFormDisplayedFieldsChanged = { fields ->
                        (fields as Map<String, FormItemChange>).forEach { (formId, change) -> UiActionFunction(1, conversationId, handler)(DisplayedField(change.index, change.value), formId) }
                    },
                    onSeeLatestClickedListener = { viewModel.handleEvent(HideNewMessagesIndicator) },
                    onBottomSheetActionClicked = { (handler.onDeniedPermissionActionClicked as () -> Any?)() },
                    uriHandler = handler.uriHandler,
                    webViewUriHandler = handler.webViewUriHandler,
                )
            }

            3 -> {
                // Branch 3 applies one scroll step of delta to the scroll scope and cancels the
                // animation job when the step is not fully used.
                val node = arg0 as C0.k_2
                val animationJob = arg1 as Kg.g0_2
                val scrollScope = arg2 as K0_2
                val delta = p1 as Float
                // Sign is +1 when node.H0 is true and -1 otherwise. The delta is multiplied by it
                // before scrolling and the result again after, so consumed is back in the caller's
                // sign.
                val direction = if (node.H0) 1.0f else -1.0f
                val scaledDelta = direction * delta
                val scrollingLogic = node.G0
                val offset = scrollingLogic.e(scrollingLogic.h(scaledDelta))
                // The scaled delta goes through h, e and g of node.G0 before scrollBy, and the
                // returned amount goes back through h, e and g.
                val consumed = scrollingLogic.g(scrollingLogic.e(scrollingLogic.h(scrollScope.scrollBy(scrollingLogic.g(offset))))) * direction
                // Absolute values are compared, so both directions behave alike. With delta -10
                // and consumed -6, 6 < 10 and the job is cancelled with a message naming both
                // values.
                if (abs(consumed) < abs(delta)) {
                    animationJob.cancel(
                        Kg.C_2.a(
                            "Scroll animation cancelled because scroll was not consumed ($consumed < $delta)",
                            null,
                        ),
                    )
                }
                return Unit
            }

            4 -> {
                // Branch 4 runs once per animation frame. delta is the change in animated value
                // since the value stored in previousValue on the frame before.
                val previousValue = arg0 as Ref.FloatRef
                val scrollScope = arg1 as I0_2
                val velocity = arg2 as Ref.FloatRef
                val animationScope = p1 as w0.g_2
                val delta = animationScope.value - previousValue.element
                val consumed = scrollScope.a(delta)
                // previousValue moves to the current value even when the scroll used less, so the
                // next frame's delta starts from here and nothing is replayed.
                previousValue.element = animationScope.value
                velocity.element = animationScope.velocity
                // More than half a pixel left over cancels the animation. With a delta of 20,
                // consuming 19.2 leaves 0.8 and triggers it, while 19.6 leaves 0.4 and does not.
                if (abs(delta - consumed) > 0.5f) {
                    animationScope.cancelAnimation()
                }
                return Unit
            }

            5 -> {
                // Branch 5 returns a new rendering built from the current state, the theme,
                // screenState and eight fields of the screen.
                val screen = arg0 as Dj.m_2
                val screenState = arg1 as Dj.s_2
                val theme = arg2 as zk.a_2
                val rendering = p1 as zk.b
                val builder = Fi.Z_2(5)
                val currentState = rendering.i
                builder.z0 = currentState
                // When screen.J1 is null, this throws before any of the styling below is applied.
                // builder.z0 already holds the unchanged current state at that point.
                if (screen.J1 == null) {
                    throw UninitializedPropertyAccessException(
                        "lateinit property featureFlagManager has not been initialized",
                    )
                }
                // The state is rebuilt from the current state, the theme, several values read from
                // screenState.b(), screenState.d() and screenState.e(), and the fixed arguments
                // false and 256.
                builder.z0 = zk.c_2.a(
                    currentState,
                    theme,
                    screenState.b().n,
                    screenState.b().m,
                    screenState.b().m,
                    screenState.b().n,
                    screenState.b().q,
                    screenState.b().a,
                    screenState.b().m,
                    screenState.d(),
                    screenState.e(),
                    false,
                    256,
                )
                // The builder gets eight screen fields, then zk.b turns it into the returned
                // value.
                builder.Z = screen.P1
                builder.Y = screen.O1
                builder.X = screen.Q1
                builder.y = screen.M1
                builder.x = screen.N1
                builder.w0 = screen.S1
                builder.x0 = screen.T1
                builder.y0 = screen.R1
                return zk.b(builder)
            }

            6 -> {
                arg0 as Ej.t_2
                val item = arg1 as Uj.e_2
                p1 as Xi.Z_2
                item.message
                return Unit
            }

            7 -> {
                // Branch 7 returns a rendering whose options come from the field and whose click
                // handler calls onOptionClicked with that field.
                val field = arg0 as Uj.i_2
                val style = arg1 as Ej.y_2
                val onOptionClicked = arg2 as Function1<*, *>
                val rendering = p1 as Kk.g_2
                val builder = y9.d_2(18)
                // rendering.a and rendering.b are copied first, then both are replaced below by
                // the options state and the Ej.v_2 click handler.
                builder.y = rendering.a
                builder.X = rendering.b
                // Each element of field.b becomes a Kk.a_2 from its d and f, keeping order. An
                // empty field gives an empty options list.
                val options = (field.b as Iterable<p0_2>).map { option -> Kk.a_2(option.d, option.f) }
                builder.X = Kk.h_2(style.u, style.v, options)
                builder.y = Ej.v_2(1, onOptionClicked, field)
                return Kk.g_2(builder)
            }

            8 -> {
                arg0 as Ej.C_2
                val item = arg1 as Uj.j_2
                p1 as Xi.Z_2
                item.message
                return Unit
            }

            9 -> {
                val item = arg0 as Uj.j_2
                val onFailedMessageClicked = arg1 as Function1<Any?, Any?>
                // fallback is itself a SwitchingLambda, so for I1_2 the message runs through
                // whatever branch its own tag selects.
                val fallback = arg2 as SwitchingLambda
                p1 as String
                val status = item.status
                val message = item.message
                // p1 is ignored and both handlers receive the message. Statuses other than z1_2 and
                // I1_2 do nothing.
                if (status is z1_2) {
                    onFailedMessageClicked.invoke(message)
                } else if (status is I1_2) {
                    fallback.invoke(message)
                }
                return Unit
            }

            10 -> {
                val item = arg0 as Uj.j_2
                val onClick = arg1 as Ej.v_2
                val onFailedMessageClicked = arg2 as Function1<Any?, Any?>
                val text = p1 as String
                // Only z1_2 routes to onFailedMessageClicked with the message. Every other status
                // passes the clicked text to onClick.
                if (item.status !is z1_2) {
                    onClick.invoke(text)
                } else {
                    onFailedMessageClicked.invoke(item.message)
                }
                return Unit
            }

            11 -> {
                // Branch 11 reacts only to one kind of failure and otherwise does nothing.
                val recorder = arg1 as F.X_2
                val request = arg2 as i0_2
                val error = p1 as Throwable?
                if (error !is P.Z_2 || error.x != 3) {
                    return Unit
                }
                // R0_2, built from the recorder and the request, is handed to Kg.C_2.A with
                // recorder.b_2.f. The returned value is not kept.
                Kg.C_2.A(recorder.b_2.f, null, null, R0_2(recorder, request, null, null), 3)
                return Unit
            }

            12 -> {
                // Branch 12 places every item of both lists through placementScope, then reads
                // state.value.
                val state = arg0 as U0.a0_2
                val measurables = arg1 as ArrayList<*>
                val others = arg2
                val placementScope = p1 as I1.a0_2
                // Placed in the motion frame of reference. measurables are placed before others,
                // each in list order.
                placementScope.withMotionFrameOfReferencePlacement {
                // Both loops read the size once before iterating, so the lists must not change
                // length during placement.
                val size = measurables.size
                for (i in 0 until size) {
                    (measurables[i] as I0.o).b(placementScope)
                }
                val otherSize = (others as Collection<*>).size
                for (i in 0 until otherSize) {
                    ((others as List<*>)[i] as I0.o).b(placementScope)
                }
                }
                state.value
                return Unit
            }

            13 -> {
                // Branch 13 writes a log request body into the stream that p1 supplies. The map
                // and url are logged first, then the map is written as UTF-8 JSON through an
                // 8192-character buffer.
                val api = arg0 as Kd.o
                val body = arg1 as Map<*, *>
                val url = arg2 as String
                val stream = p1 as OutputStream
                api.logRequest(url, body)
                val serializer = api.config.serializer()
                val writer: Writer = BufferedWriter(OutputStreamWriter(stream, Charsets.UTF_8), 8192)
                serializer.engine.toJson(body, `PostHogApi$sendLogs$lambda$5$$inlined$serialize$1`().type, writer)
                // flush pushes the buffered text into the stream. The writer is never closed, so
                // the stream stays open for its owner.
                writer.flush()
                return Unit
            }

            14 -> {
                val batch = arg0 as PostHogBatchEvent
                val api = arg1 as Kd.o
                val url = arg2 as String
                val stream = p1 as OutputStream
                // Stamped before logging and serialisation, so the written body carries the value
                // from the config's date provider.
                batch.sentAt = api.config.dateProvider()
                api.logRequest(url, batch)
                val serializer = api.config.serializer()
                val writer: Writer = BufferedWriter(OutputStreamWriter(stream, Charsets.UTF_8), 8192)
                // This follows branch 13's pattern, but with the batch type. The writer is flushed
                // and the stream is left open.
                serializer.engine.toJson(batch, `PostHogApi$batch$lambda$2$$inlined$serialize$1`().type, writer)
                writer.flush()
                return Unit
            }

            15 -> {
                // Branch 15 finishes a push subscription send once the identity token is ready. p1
                // is that token, possibly null, and it is passed to the API unchanged.
                val manager = arg0 as Kd.C_2
                val record = arg1 as PendingRecord
                val distinctId = arg2 as String
                val identityToken = p1 as String?
                try {
                    try {
                        // When the config opts out nothing is sent, but the finally block still
                        // runs.
                        if (!manager.config.optOut) {
                            // The record, the user or the configured app ids may have changed while the token was minted.
                            val current = manager.pendingRecord()
                            // The pending record and the captured record are compared by d() and
                            // b() only, so changes in other fields do not skip the send.
                            if (current == null || current.d() != record.d() || current.b() != record.b()) {
                                manager.config.logger.d("Push subscription send skipped: record changed during identity token mint.")
                            } else if (manager.config.identity.currentId() != distinctId) {
                                manager.config.logger.d("Push subscription send skipped: distinctId changed during identity token mint.")
                            } else {
                                val appId = record.b()
                                val configuredAppIds = manager.appIds.invoke()
                                // A null app id list means no restriction. A non-null list must
                                // contain the record's app id. An empty list therefore skips every
                                // send.
                                if (configuredAppIds != null && !configuredAppIds.contains(appId)) {
                                    manager.config.logger.d(
                                        "Push subscription send skipped: app_id ${record.b()} is not configured for this project.",
                                    )
                                } else {
                                    manager.api.sendPushSubscription("POST", distinctId, record.d(), record.a, record.b(), identityToken)
                                    manager.config.logger.d("Push notification token registered successfully.")
                                    // After a successful POST, failures, backoffMillis and
                                    // retryScheduled are reset before the record is stored.
                                    manager.failures = 0
                                    manager.backoffMillis = 0L
                                    manager.retryScheduled = false
                                    // The stored value is PendingRecord.a(record, distinctId), not
                                    // the incoming record. The same value is written to
                                    // pendingFile when one is set.
                                    val sentRecord = PendingRecord.a(record, distinctId)
                                    manager.pending = sentRecord
                                    val file = manager.pendingFile
                                    if (file != null) {
                                        try {
                                            // Missing parent directories are created. Any failure
                                            // to create the file or write it is caught and only
                                            // logged, and manager.pending keeps the new value.
                                            file.parentFile?.mkdirs()
                                            FileOutputStream(file).use { stream ->
                                                val serializer = manager.api.config.serializer()
                                                val writer: Writer =
                                                    BufferedWriter(OutputStreamWriter(stream, Charsets.UTF_8), 8192)
                                                serializer.engine.toJson(
                                                    sentRecord,
                                                    `PostHogPushSubscriptionManager$performSend$lambda$17$$inlined$writePending$1`()
                                                        .type,
                                                    writer,
                                                )
                                                writer.flush()
                                            }
                                        } catch (e: Throwable) {
                                            manager.config.logger.d("Failed to persist push subscription: $e.")
                                        }
                                    }
                                    // The unregister entry is saved even if the file write failed.
                                    // It carries distinctId, d(), b() and the record's a.
                                    manager.savePendingUnregister(
                                        PendingUnregister(
                                            distinctId,
                                            record.d(),
                                            record.b(),
                                            record.a,
                                        ),
                                    )
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        // Failures from the checks, the send or the unregister save all go to
                        // manager.fail. Write failures for the file are caught earlier and never
                        // reach this point.
                        manager.fail(e)
                    }
                } finally {
                    // Runs on every path, including skipped sends and failures passed to
                    // manager.fail, so the flag is always cleared and the next send always follows.
                    manager.sending.set(false)
                    manager.sendNext()
                }
                return Unit
            }

            16 -> {
                // Branch 16 returns a copy of the rendering whose state holds the id and text
                // captured at creation.
                val id = arg0 as String
                val text = arg1 as String
                val view = arg2 as QuickReplyView
                val rendering = p1 as Kk.b
                val builder = k8.a_2(18)
                builder.y = rendering.a
                builder.X = rendering.b
                // b and c come from the view's current rendering state, not from p1, so they
                // reflect the view at click time.
                val state = view.rendering.b
                builder.X = Kk.c_2(state.b, state.c, id, text)
                // The click handler is rebuilt from A0_2 with 7 and the view, replacing
                // rendering.a copied above.
                builder.y = A0_2(7, view)
                return Kk.b(builder)
            }

            17 -> {
                // Branch 17 passes a loaded drawable to onResult, but only for the request that is
                // still current.
                val url = arg0 as String?
                val request = arg1 as Le.d_2
                val onResult = arg2 as Function1<Any?, Any?>
                val drawable = p1 as Drawable?
                if (url == request.b_2 && request.a == null) {
                    onResult.invoke(Le.a_2(drawable))
                }
                return Unit
            }

            18 -> {
                // Branch 18 maps a sequence of ranges one at a time. previousMatched is shared
                // across calls and records whether the previous range equalled target.
                val previousMatched = arg0 as Ref.BooleanRef
                val target = arg1 as U1.e_2
                val style = arg2 as U1.G_2?
                val range = p1 as U1.e_2
                val result: U1.e_2
                // A range is replaced only right after a range equal to target, and only when its
                // item is a U1.G_2 with the same start and end as target. Example: target (2,5)
                // followed by a U1.G_2 at (2,5) gives U1.e_2(style, 2, 5), or a new U1.G_2() when
                // style is null.
                if (previousMatched.element) {
                    val item = range.item
                    val end = range.end
                    val start = range.start
                    if (item is U1.G_2 && start == target.start && end == target.end) {
                        val replacement = style
                            ?: U1.G_2()
                        result = U1.e_2(replacement, start, end)
                    } else {
                        result = range
                    }
                } else {
                    result = range
                }
                // This is updated after the result is chosen and compares target with the incoming
                // range, not the replacement.
                previousMatched.element = target == range
                return result
            }

            19 -> {
                // Branch 19 records the result of an image load for key and tells any listener.
                val target = arg0 as Qe.b
                val key = arg1 as String
                val images = arg2 as Se.e_2
                val result = p1 as Le.c_2
                var image: Se.o? = null
                // Le.b.a leaves image null. Any other result that is not Le.a_2 throws A9.b(22).
                // An Le.a_2 maps its drawable to Se.n_2, or to Se.m_2.a when the drawable is null.
                if (result != Le.b.a) {
                    if (result !is Le.a_2) {
                        throw A9.b(22)
                    }
                    val drawable = result.a
                    // S0 is replaced by a new map with key added, overwriting any earlier drawable
                    // for the same key. A null drawable is stored too.
                    target.S0 = target.S0 + (key to drawable)
                    image = if (drawable != null) Se.n_2(drawable) else Se.m_2.a
                }
                // With no listener, S0 is still updated but nobody is notified.
                val listener = target.y
                if (listener != null) {
                    // Only the seventh field changes to image, so an Le.b.a result sends a copy
                    // with that field set to null.
                    val updated = Se.e_2(
                        images.a,
                        images.b,
                        images.c,
                        images.d,
                        images.e,
                        images.f,
                        image,
                        images.h,
                        images.i,
                        images.j,
                        images.k,
                        images.l,
                        images.m,
                    )
                    (listener as l8.m_2).q(key, updated)
                }
                return Unit
            }

            20 -> {
                // Branch 20 starts work that drives state toward the target value in p1.
                val scope = arg0 as Kg.z_2
                val state = arg1 as U0_2
                val onFinished = arg2 as Function0<*>
                val targetValue = p1 as Float
                // Q1.c_2 over state and the target value is passed to Kg.C_2.A on scope. k0_2 over
                // state and onFinished runs through invokeOnCompletion, so it runs whether that
                // work finishes normally, fails or is cancelled.
                Kg.C_2.A(scope, null, null, Q1.c_2(state, targetValue, null), 3)
                    .invokeOnCompletion(k0_2(state, onFinished, 1))
                return Unit
            }

            21 -> {
                // Branch 21 adds one labelled action to the semantics receiver in p1.
                val label = arg0 as String
                val scope = arg1 as Kg.z_2
                val state = arg2 as B1_2
                val semantics = p1 as R1.A_2
                val action = Q9.c_2(3, scope, state)
                // The stored action runs Q9.c_2 built from scope and state and must return a
                // Boolean.
                semantics[R1.n_2.c] = R1.a_2(label, action as () -> Boolean)
                return Unit
            }

            22 -> {
                // Branch 22 places one child at the current scroll offset, using the lookahead
                // value while looking ahead.
                val node = arg0 as I1.Q_2
                val scrollNode = arg1 as S0.v_2
                val placeable = arg2 as I1.b0_2
                val placementScope = p1 as I1.a0_2
                // Lookahead reads the value held in F0.h through F0.e().d. Otherwise the offset
                // comes from F0.s().
                val offset = if (node.isLookingAhead) {
                    scrollNode.F0.e().d((scrollNode.F0.h as U0.w_2).value)
                } else {
                    scrollNode.F0.s()
                }
                val orientation = scrollNode.H0
                // The offset is used for x only when Horizontal and for y only when Vertical. An
                // offset of -12.4 when Vertical places the child at (0, -12), since roundToInt
                // rounds to nearest.
                val x = if (orientation == m0_2.Horizontal) offset else 0.0f
                val y = if (orientation != m0_2.Vertical) 0.0f else offset
                placementScope.withMotionFrameOfReferencePlacement { placeable.placeRelative(x.roundToInt(), y.roundToInt()) }
                return Unit
            }

            23 -> {
                // Branch 23 tears down a channel, with p1 as the cause, possibly null.
                val onCancellation = arg0 as S2.h_2
                val holder = arg1 as Qc.x_2
                val onUndeliveredElement = arg2 as A0.d_2
                val cause = p1 as Throwable?
                onCancellation.invoke(cause)
                val channel = holder.Y_3 as Mg.h_2
                channel.close(cause)
                // Hand every element still queued in the channel to the undelivered-element callback.
                while (true) {
                    // Draining stops at the first empty or failed tryReceive. Each element taken
                    // before that goes to onUndeliveredElement together with the cause.
                    val element = channel.tryReceive().getOrNull() ?: return Unit
                    onUndeliveredElement.invoke(element, cause)
                }
            }

            24 -> {
                // Branch 24 adds an error map for the exception to the params in p1. errorString
                // and errorCode may be null and are stored as given.
                val exception = arg0 as Exception
                val errorString = arg1 as String?
                val errorCode = arg2 as String?
                val params = p1 as WritableMap
                val error = Arguments.createMap()
                val stackTraceWriter = StringWriter()
                // printStackTrace writes the whole trace, causes included, into errorStackTrace.
                // The stackElements array below holds only this exception's own frames.
                exception.printStackTrace(PrintWriter(stackTraceWriter))
                val stackTrace = stackTraceWriter.toString()
                error.putString("errorString", errorString)
                error.putString("errorException", exception.toString())
                error.putString("errorCode", errorCode)
                error.putString("errorStackTrace", stackTrace)
                val cause = Arguments.createMap()
                cause.putString("name", exception.javaClass.simpleName)
                val message = exception.message
                if (message != null) {
                    cause.putString("message", message)
                }
                val stackElements = Arguments.createArray()
                for (element in exception.stackTrace) {
                    val elementMap = Arguments.createMap()
                    elementMap.putString("className", element.className)
                    elementMap.putString("fileName", element.fileName)
                    // fileName is null for frames without source information, and lineNumber is
                    // negative when unknown. Both are copied as they are.
                    elementMap.putInt("lineNumber", element.lineNumber)
                    elementMap.putString("methodName", element.methodName)
                    stackElements.pushMap(elementMap)
                }
                cause.putArray("stackElements", stackElements)
                error.putMap("cause", cause)
                // The error map, with its nested cause map, is attached to params under the key
                // error.
                params.putMap("error", error)
                return Unit
            }

            25 -> {
                // Branch 25 forwards a navigation state change to the React event dispatcher as
                // one event.
                val navState = arg0 as Ye.h_2
                val previousState = arg1 as Ye.l_2
                val nextState = arg2 as Ye.k_2
                val observer = p1 as Ye.i_2
                // The observer must be a Ze.a_2. Any other Ye.i_2 fails this cast.
                val screenObserver = observer as Ze.a_2
                val eventEmitter = screenObserver.`getEventEmitter$react_native_screens_release`()
                val dispatcher = eventEmitter.c as EventDispatcher
                // The surface id is derived from the emitter's React context, and the event
                // targets the emitter's view tag with the three states.
                val surfaceId = com.facebook.react.uimanager.O_2.i(eventEmitter.b as ReactContext)
                val viewTag = eventEmitter.a
                dispatcher.dispatchEvent(af.c_2(surfaceId, viewTag, navState, previousState, nextState))
                return Unit
            }

            26 -> {
                // Branches 26 to 28 only cast the captured values and p1 and return what the
                // called helper returns.
                return com.microblink.misavio.ux.camera.compose.h(
                    arg0 as CameraPreviewCallbacks?,
                    arg1 as U0.a0_2,
                    arg2 as PreviewView,
                    p1 as U0.z_2,
                )
            }

            27 -> {
                return com.microblink.misavio.ux.camera.compose.j(
                    arg0 as CameraPermissionCallbacks?,
                    arg1 as U0.a0_2,
                    arg2 as Context,
                    p1 as i3.d_2,
                )
            }

            28 -> {
                return com.microblink.misavio.ux.utils.a(
                    arg0 as Context,
                    arg1 as Function1<*, *>,
                    arg2 as U0.a0_2,
                    p1 as U0.z_2,
                )
            }

            else -> {
                // Any tag without its own branch ends here. When holder.y.b(key) is true, an
                // IllegalArgumentException names the key. Otherwise the key is removed from
                // holder.x, stored with the entry through holder.y.m, and an h1.c_2 over holder,
                // key and entry is returned.
                val holder = arg0 as h1.d_2
                val key = arg1
                val entry = arg2 as h1.i_2
                p1 as U0.z_2
                val registry = holder.y
                if (registry.b(key)) {
                    throw IllegalArgumentException("Key $key was used multiple times ")
                }
                holder.x.remove(key)
                registry.m(key, entry)
                return h1.c_2(holder, key, entry, 0)
            }
        }
    }
}
