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
import com.posthog.internal.`PostHogPushSubscriptionManager$PendingRecord`
import com.posthog.internal.`PostHogPushSubscriptionManager$PendingUnregister`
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
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import zendesk.ui.android.conversation.quickreply.QuickReplyView

/**
 * One-argument lambda shared by many call sites: [tag] selects the body and
 * [arg0], [arg1] and [arg2] hold the values it captured.
 */
public class SwitchingLambda : Function1<Any?, Any?> {

    public val arg0: Any?
    public val arg1: Any?
    public val arg2: Any?
    public val tag: Int

    /**
     * The second argument is not kept. The third and fourth move into arg1 and arg2, which is
     * where tag 3 reads its job and scroll scope.
     */
    public constructor(arg0: C0.k_2?, arg1: h1_2?, arg2: Kg.g0_2?, arg3: K0_2?) {
        this.tag = 3
        this.arg0 = arg0
        this.arg1 = arg2
        this.arg2 = arg3
    }

    /**
     * The first argument lands in arg1 and the second in arg0. The third is dropped and the fourth
     * goes to arg2, matching the casts in tag 11.
     */
    public constructor(arg0: F.X_2?, arg1: Kg.F_2?, arg2: F.V_2?, arg3: i0_2?) {
        this.tag = 11
        this.arg1 = arg0
        this.arg0 = arg1
        this.arg2 = arg3
    }

    /**
     * The Boolean is not stored; tag 12 reads only the state and the two lists.
     */
    public constructor(arg0: U0.a0_2?, arg1: ArrayList<*>?, arg2: List<*>?, arg3: Boolean) {
        this.tag = 12
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
    }

    /**
     * Values must match the casts of the chosen tag. A mismatch shows up only as
     * ClassCastException when invoke runs.
     */
    public constructor(arg0: Any?, arg1: Any?, arg2: Any?, tag: Int) {
        this.tag = tag
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
    }

    /**
     * The fourth argument is not stored; tag 4 reads only the two FloatRefs and the scroll scope.
     */
    public constructor(arg0: Ref.FloatRef?, arg1: I0_2?, arg2: Ref.FloatRef?, arg3: C0.n_2?) {
        this.tag = 4
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
    }

    /**
     * What p1 must be, and what comes back, depends on tag. Any tag not listed, negative ones
     * included, runs the registry branch at the end.
     */
    override fun invoke(p1: Any?): Any {
        when (tag) {
            0 -> {
                val deferred = arg0 as Kg.F_2
                val continuation = arg1 as Kg.r_2
                val onResult = arg2 as l0_2
                // A CancellationException goes to continuation.n; any other failure goes to
                // continuation.a0.
                val cause = p1 as Throwable?
                if (cause != null) {
                    if (cause is CancellationException) {
                        continuation.n(cause)
                    } else {
                        continuation.a0(cause)
                    }
                } else {
                    // onResult gets the result before the continuation resumes.
                    onResult.invoke(deferred.y())
                    continuation.K(Unit)
                }
                return Unit
            }

            1 -> {
                val conversationId = arg0 as String?
                val handler = arg1 as Bj.P_2
                val viewModel = arg2 as J0_2
                val textMessage = p1 as String
                // With no conversation id, the text is dropped.
                if (conversationId != null) {
                    val store = handler.i.i
                    // store.A runs only when store.s() is true. The message is sent either way.
                    if (store.s()) {
                        store.A(P0_2(conversationId))
                    }
                    viewModel.f(Bj.B_2(textMessage, null, gg.t_2.x, conversationId, Bj.A_2.INPUT_FIELD))
                }
                return Unit
            }

            2 -> {
                val chatState = arg0 as Bj.l0_2
                val handler = arg1 as Bj.P_2
                val viewModel = arg2 as J0_2
                val currentRendering = p1 as Bj.Z_2
                // Null when chatState.f is null, and passed on to the factories unchanged.
                val conversationId = chatState.f?.a
                // Every field copied from currentRendering is reassigned from handler below. Only
                // the copied z is read, as the input to the transform at the end.
                val builder = Bj.Y_2()
                builder.l = currentRendering.b
                builder.c = currentRendering.c
                builder.b = currentRendering.d
                builder.e = currentRendering.e
                builder.f = currentRendering.f
                builder.m = currentRendering.g
                builder.u = currentRendering.h
                builder.v = currentRendering.i
                builder.d = currentRendering.j
                builder.w = currentRendering.l
                builder.a = currentRendering.a
                builder.x = currentRendering.q
                builder.n = currentRendering.m
                builder.g = currentRendering.n
                builder.o = currentRendering.o
                builder.p = currentRendering.p
                builder.h = currentRendering.r
                builder.i = currentRendering.s
                builder.r = currentRendering.u
                builder.s = currentRendering.v
                builder.j = currentRendering.w
                builder.k = currentRendering.x
                builder.t = currentRendering.y
                builder.z = currentRendering.z
                val sendHandlerFactory = handler.n
                val actionFactory = handler.x
                builder.c = sendHandlerFactory.invoke(viewModel, conversationId)
                builder.b = handler.d
                builder.l = Bj.K_2(handler, conversationId)
                builder.f = handler.p.invoke(viewModel, conversationId)
                builder.m = handler.q.invoke(viewModel)
                builder.e = handler.o.invoke(viewModel, conversationId)
                builder.u = handler.e
                builder.v = handler.f
                builder.d = handler.z
                builder.w = handler.r.invoke(viewModel, conversationId)
                builder.a = handler.s.invoke(viewModel)
                builder.x = handler.u.invoke(conversationId)
                builder.n = handler.v.invoke(conversationId)
                builder.o = handler.c
                builder.p = handler.w
                builder.g = handler.t.invoke(viewModel, conversationId)
                // actionFactory is called twice with the same arguments, so h and i get separate
                // results.
                builder.h = actionFactory.invoke(viewModel, conversationId)
                builder.i = actionFactory.invoke(viewModel, conversationId)
                builder.q = handler.B
                builder.r = handler.y
                builder.y = handler.A
                builder.j = handler.k
                builder.s = Bj.L_2(viewModel, 1)
                builder.k = handler.C
                builder.t = handler.D
                builder.z = CapturingLambda(16, handler, chatState).invoke(builder.z) as Bj.l0_2
                return Bj.Z_2(builder)
            }

            3 -> {
                val node = arg0 as C0.k_2
                val animationJob = arg1 as Kg.g0_2
                val scrollScope = arg2 as K0_2
                val delta = p1 as Float
                // When H0 is false, the delta is negated before scrolling and the result is
                // negated back. For example, a delta of 10 is applied as -10.
                val direction = if (node.H0) 1.0f else -1.0f
                val scaledDelta = direction * delta
                val scrollingLogic = node.G0
                val offset = scrollingLogic.e(scrollingLogic.h(scaledDelta))
                val scopeLogic = scrollScope.a
                val consumed = scrollingLogic.g(scrollingLogic.e(scopeLogic.c(scopeLogic.k, offset, 1))) * direction
                // Compared by magnitude, since consumed is back in the caller's sign. A delta of
                // 10 with only 6 consumed cancels the job with "6.0 < 10.0".
                if (abs(consumed) < abs(delta)) {
                    animationJob.b(
                        Kg.C_2.a(
                            "Scroll animation cancelled because scroll was not consumed ($consumed < $delta)",
                            null,
                        ),
                    )
                }
                return Unit
            }

            4 -> {
                val previousValue = arg0 as Ref.FloatRef
                val scrollScope = arg1 as I0_2
                val velocity = arg2 as Ref.FloatRef
                val animationScope = p1 as w0.g_2
                // The step since the previous frame: a value of 120 after 100 gives 20.
                val delta = (animationScope.e.value as Number).toFloat() - previousValue.element
                val consumed = scrollScope.a(delta)
                // Advances to the animated value even when less was consumed, so the leftover is
                // not carried into the next delta.
                previousValue.element = (animationScope.e.value as Number).toFloat()
                velocity.element =
                    ((animationScope.a.X as Function1<Any?, Any?>).invoke(animationScope.f) as Number).toFloat()
                // More than half a pixel left over calls animationScope.a(). With a delta of 20,
                // consuming 19.2 leaves 0.8 and triggers it, while 19.6 leaves 0.4 and does not.
                if (abs(delta - consumed) > 0.5f) {
                    animationScope.a()
                }
                return Unit
            }

            5 -> {
                val screen = arg0 as Dj.m_2
                val screenState = arg1 as Dj.s_2
                val theme = arg2 as zk.a_2
                val rendering = p1 as zk.b
                val builder = Fi.Z_2(5)
                val currentState = rendering.i
                // Set to the current state first, then replaced by the themed copy built from it.
                builder.z0 = currentState
                if (screen.J1 == null) {
                    // Throws the lateinit error when J1 is unset, before any screen callbacks
                    // reach the builder.
                    throw UninitializedPropertyAccessException(
                        "lateinit property featureFlagManager has not been initialized",
                    )
                }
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
                builder.Z = screen.P1
                builder.Y = screen.O1
                val onWebSdkClose = screen.Q1
                // The same Q1 callback fills both X and y.
                builder.X = onWebSdkClose
                builder.y = onWebSdkClose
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
                item.h.c
                return Unit
            }

            7 -> {
                val field = arg0 as Uj.i_2
                val style = arg1 as Ej.y_2
                val onOptionClicked = arg2 as Function1<*, *>
                val rendering = p1 as Kk.g_2
                val builder = y9.d_2(18)
                builder.y = rendering.a
                builder.X = rendering.b
                // Options keep the order of field.b.
                val options = (field.b as Iterable<p0_2>).map { option -> Kk.a_2(option.d, option.f) }
                builder.X = Kk.h_2(style.u, style.v, options)
                // Clicks are bound to this field, replacing the rendering's handler.
                builder.y = Ej.v_2(1, onOptionClicked, field)
                return Kk.g_2(builder)
            }

            8 -> {
                arg0 as Ej.C_2
                val item = arg1 as Uj.j_2
                p1 as Xi.Z_2
                item.h.c
                return Unit
            }

            9 -> {
                val item = arg0 as Uj.j_2
                val onFailedMessageClicked = arg1 as Function1<Any?, Any?>
                val fallback = arg2 as SwitchingLambda
                p1 as String
                val status = item.g
                val message = item.h
                // p1 is ignored and both handlers receive item.h. Statuses other than z1_2 and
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
                // Only z1_2 routes to onFailedMessageClicked with item.h. Every other status
                // passes the clicked text to onClick.
                if (item.g !is z1_2) {
                    onClick.invoke(text)
                } else {
                    onFailedMessageClicked.invoke(item.h)
                }
                return Unit
            }

            11 -> {
                val recorder = arg1 as F.X_2
                val request = arg2 as i0_2
                val error = p1 as Throwable?
                if (error !is P.Z_2 || error.x != 3) {
                    throw NullPointerException()
                }
                Kg.C_2.A(recorder.b_2.f, null, null, R0_2(recorder, request, null, null), 3)
                return Unit
            }

            12 -> {
                val state = arg0 as U0.a0_2
                val measurables = arg1 as ArrayList<*>
                val others = arg2
                val placementScope = p1 as I1.a0_2
                // x stays true while children are placed. measurables are placed before others,
                // each in list order.
                placementScope.x = true
                val size = measurables.size
                for (i in 0 until size) {
                    (measurables[i] as I0.o).b(placementScope)
                }
                val otherSize = (others as Collection<*>).size
                for (i in 0 until otherSize) {
                    ((others as List<*>)[i] as I0.o).b(placementScope)
                }
                placementScope.x = false
                state.value
                return Unit
            }

            13 -> {
                val api = arg0 as Kd.o
                val body = arg1 as Map<*, *>
                val url = arg2 as String
                val stream = p1 as OutputStream
                api.g(url, body)
                val serializer = api.a.b()
                val writer: Writer = BufferedWriter(OutputStreamWriter(stream, Charsets.UTF_8), 8192)
                serializer.a.n(body, `PostHogApi$sendLogs$lambda$5$$inlined$serialize$1`().type, writer)
                // The writer is flushed, not closed, so buffered UTF-8 bytes reach the stream
                // while the caller keeps ownership of it.
                writer.flush()
                return Unit
            }

            14 -> {
                val batch = arg0 as PostHogBatchEvent
                val api = arg1 as Kd.o
                val url = arg2 as String
                val stream = p1 as OutputStream
                // Stamped before api.g and serialisation, so the written body carries the value
                // from api.a.M.c().
                batch.sentAt = api.a.M.c()
                api.g(url, batch)
                val serializer = api.a.b()
                val writer: Writer = BufferedWriter(OutputStreamWriter(stream, Charsets.UTF_8), 8192)
                serializer.a.n(batch, `PostHogApi$batch$lambda$2$$inlined$serialize$1`().type, writer)
                writer.flush()
                return Unit
            }

            15 -> {
                val manager = arg0 as Kd.C_2
                val record = arg1 as `PostHogPushSubscriptionManager$PendingRecord`
                val distinctId = arg2 as String
                val identityToken = p1 as String?
                try {
                    try {
                        // When manager.a.b_2 is set nothing is sent, but the finally block still
                        // runs.
                        if (!manager.a.b_2) {
                            // The record, the user or the configured app ids may have changed while the token was minted.
                            val current = manager.d()
                            if (current == null || current.d() != record.d() || current.b() != record.b()) {
                                manager.a.y.d("Push subscription send skipped: record changed during identity token mint.")
                            } else if (manager.d.y.x() != distinctId) {
                                manager.a.y.d("Push subscription send skipped: distinctId changed during identity token mint.")
                            } else {
                                val appId = record.b()
                                val configuredAppIds = manager.e.invoke() as List<*>?
                                if (configuredAppIds != null && !configuredAppIds.contains(appId)) {
                                    manager.a.y.d(
                                        "Push subscription send skipped: app_id ${record.b()} is not configured for this project.",
                                    )
                                } else {
                                    manager.b_2.l("POST", distinctId, record.d(), record.a, record.b(), identityToken)
                                    manager.a.y.d("Push notification token registered successfully.")
                                    // Counters and the flag are reset only after the POST call
                                    // returns without throwing.
                                    manager.k = 0
                                    manager.l = 0L
                                    manager.o_2 = false
                                    val sentRecord = `PostHogPushSubscriptionManager$PendingRecord`.a(record, distinctId)
                                    // Memory is updated before the file write, so a failed write
                                    // below is only logged and leaves this record in place.
                                    manager.g = sentRecord
                                    val file = manager.r.value as File?
                                    if (file != null) {
                                        try {
                                            // Missing parent directories are created first,
                                            // because FileOutputStream fails when the directory is
                                            // absent.
                                            file.parentFile?.mkdirs()
                                            FileOutputStream(file).use { stream ->
                                                val serializer = manager.a.b()
                                                val writer: Writer =
                                                    BufferedWriter(OutputStreamWriter(stream, Charsets.UTF_8), 8192)
                                                serializer.a.n(
                                                    sentRecord,
                                                    `PostHogPushSubscriptionManager$performSend$lambda$17$$inlined$writePending$1`()
                                                        .type,
                                                    writer,
                                                )
                                                writer.flush()
                                            }
                                        } catch (e: Throwable) {
                                            manager.a.y.d("Failed to persist push subscription: $e.")
                                        }
                                    }
                                    // Reached whether or not the record was persisted.
                                    manager.b(
                                        `PostHogPushSubscriptionManager$PendingUnregister`(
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
                        manager.e(e)
                    }
                } finally {
                    // Runs on every path, including skipped sends and failures passed to
                    // manager.e, so the flag is always cleared and manager.i() always follows.
                    manager.f.set(false)
                    manager.i()
                }
                return Unit
            }

            16 -> {
                val id = arg0 as String
                val text = arg1 as String
                val view = arg2 as QuickReplyView
                val rendering = p1 as Kk.b
                val builder = k8.a_2(18)
                builder.y = rendering.a
                builder.X = rendering.b
                val state = view.w0.b
                // Replaced with the view's current state plus this id and text.
                builder.X = Kk.c_2(state.b, state.c, id, text)
                builder.y = A0_2(7, view)
                return Kk.b(builder)
            }

            17 -> {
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
                val previousMatched = arg0 as Ref.BooleanRef
                val target = arg1 as U1.e_2
                val style = arg2 as U1.G_2?
                val range = p1 as U1.e_2
                val result: U1.e_2
                // previousMatched carries state between calls. A range is rewritten only if the
                // range seen just before it equalled target.
                if (previousMatched.element) {
                    val item = range.a
                    val end = range.c
                    val start = range.b
                    // The rewrite also needs a G_2 item with the same start and end as target.
                    if (item is U1.G_2 && start == target.b && end == target.c) {
                        val replacement = style
                            ?: U1.G_2(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535)
                        result = U1.e_2(start, end, replacement)
                    } else {
                        result = range
                    }
                } else {
                    result = range
                }
                // Recorded after the result is picked, so it affects the next call.
                previousMatched.element = target == range
                return result
            }

            19 -> {
                val target = arg0 as Qe.b
                val key = arg1 as String
                val images = arg2 as Se.e_2
                val result = p1 as Le.c_2
                var image: Se.o? = null
                // Le.b.a leaves image null and S0 unchanged. Any result other than that or Le.a_2
                // throws.
                if (result != Le.b.a) {
                    if (result !is Le.a_2) {
                        throw A9.b(22)
                    }
                    val drawable = result.a
                    // Builds a new map with key added or replaced. A null drawable is stored as
                    // well and shown as Se.m_2.a.
                    target.S0 = target.S0 + (key to drawable)
                    image = if (drawable != null) Se.n_2(drawable) else Se.m_2.a
                }
                val listener = target.y
                // S0 is updated even with no listener; only the notification is skipped.
                if (listener != null) {
                    // Only the seventh field, the image, differs from images.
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
                val scope = arg0 as Kg.z_2
                val state = arg1 as U0_2
                val onFinished = arg2 as Function0<*>
                val targetValue = p1 as Float
                Kg.C_2.A(scope, null, null, Q1.c_2(state, targetValue, null), 3)
                    .x0(k0_2(state, onFinished, 1))
                return Unit
            }

            21 -> {
                val label = arg0 as String
                val scope = arg1 as Kg.z_2
                val state = arg2 as B1_2
                val semantics = p1 as R1.A_2
                val action = Q9.c_2(3, scope, state)
                semantics.a(R1.n_2.c, R1.a_2(label, action))
                return Unit
            }

            22 -> {
                val node = arg0 as I1.Q_2
                val scrollNode = arg1 as S0.v_2
                val placeable = arg2 as I1.b0_2
                val placementScope = p1 as I1.a0_2
                // When N() is true, the offset comes from the current value of F0.h through
                // F0.e(); otherwise F0.s() supplies it.
                val offset = if (node.N()) {
                    scrollNode.F0.e().d((scrollNode.F0.h as U0.w_2).value)
                } else {
                    scrollNode.F0.s()
                }
                val orientation = scrollNode.H0
                // Only one axis gets the offset: Horizontal moves x, Vertical moves y.
                val x = if (orientation == m0_2.Horizontal) offset else 0.0f
                val y = if (orientation != m0_2.Vertical) 0.0f else offset
                placementScope.x = true
                // Rounded to whole pixels, with halves going up: 12.6 becomes 13 and -2.5 becomes
                // -2.
                I1.a0_2.f(placementScope, placeable, x.roundToInt(), y.roundToInt())
                placementScope.x = false
                return Unit
            }

            23 -> {
                val onCancellation = arg0 as S2.h_2
                val holder = arg1 as Qc.x_2
                val onUndeliveredElement = arg2 as A0.d_2
                val cause = p1 as Throwable?
                onCancellation.invoke(cause)
                val channel = holder.Y_3 as Mg.h_2
                channel.n(cause, false)
                // Hand every element still queued in the channel to the undelivered-element callback.
                while (true) {
                    val element = Mg.o.a(channel.c()) ?: return Unit
                    onUndeliveredElement.invoke(element, cause)
                }
            }

            24 -> {
                val exception = arg0 as Exception
                val errorString = arg1 as String?
                val errorCode = arg2 as String?
                val params = p1 as WritableMap
                val error = Arguments.createMap()
                val stackTraceWriter = StringWriter()
                // The printed trace includes the cause chain, while stackElements below lists only
                // this exception's own frames.
                exception.printStackTrace(PrintWriter(stackTraceWriter))
                val stackTrace = stackTraceWriter.toString()
                // errorString and errorCode may be null and are then stored as null values.
                error.putString("errorString", errorString)
                error.putString("errorException", exception.toString())
                error.putString("errorCode", errorCode)
                error.putString("errorStackTrace", stackTrace)
                val cause = Arguments.createMap()
                cause.putString("name", exception.javaClass.simpleName)
                val message = exception.message
                // A null message is left out rather than stored as null.
                if (message != null) {
                    cause.putString("message", message)
                }
                val stackElements = Arguments.createArray()
                for (element in exception.stackTrace) {
                    val elementMap = Arguments.createMap()
                    elementMap.putString("className", element.className)
                    // fileName may be null, and lineNumber is negative when the frame has no line
                    // information.
                    elementMap.putString("fileName", element.fileName)
                    elementMap.putInt("lineNumber", element.lineNumber)
                    elementMap.putString("methodName", element.methodName)
                    stackElements.pushMap(elementMap)
                }
                cause.putArray("stackElements", stackElements)
                error.putMap("cause", cause)
                params.putMap("error", error)
                return Unit
            }

            25 -> {
                val navState = arg0 as Ye.h_2
                val previousState = arg1 as Ye.l_2
                val nextState = arg2 as Ye.k_2
                val observer = p1 as Ye.i_2
                val screenObserver = observer as Ze.a_2
                val eventEmitter = screenObserver.`getEventEmitter$react_native_screens_release`()
                val dispatcher = eventEmitter.c as EventDispatcher
                // The surface id comes from the React context, and the event is sent for this
                // view's tag.
                val surfaceId = com.facebook.react.uimanager.O_2.i(eventEmitter.b as ReactContext)
                val viewTag = eventEmitter.a
                dispatcher.a(af.c_2(surfaceId, viewTag, navState, previousState, nextState))
                return Unit
            }

            26 -> {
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
                val holder = arg0 as h1.d_2
                val key = arg1
                val entry = arg2 as h1.i_2
                p1 as U0.z_2
                val registry = holder.y
                // Each key may be registered only once. A repeat throws before holder.x or the
                // registry changes.
                if (registry.b(key)) {
                    throw IllegalArgumentException("Key $key was used multiple times ")
                }
                // The key is removed from holder.x before the entry is registered under it.
                holder.x.remove(key)
                registry.m(key, entry)
                return h1.c_2(holder, key, entry, 0)
            }
        }
    }
}
