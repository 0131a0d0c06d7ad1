/*
 * Exercises SwitchingLambda(a, b, c, kind) across the kinds the messaging cases leave out, one
 * test per purpose group. Each case calls the lambda with a single argument and asserts on fakes
 * or on the state it changed. Results go to the shared got list, which several tests read in full,
 * so the order of calls fixes the expected lists. Coroutines run on an unconfined scope and
 * animations on a fake frame clock, so effects are visible on the next line without real waiting.
 */
package app.dispatch

import android.Manifest
import android.content.res.Configuration
import androidx.camera.view.PreviewView
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.text.AnnotatedString.Range
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import app.analytics.ApiClient
import app.analytics.ApiConfig
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.EventDispatcher
import com.microblink.misavio.ux.camera.compose.CameraPermissionCallbacks
import com.microblink.misavio.ux.camera.compose.CameraPreviewCallbacks
import com.posthog.internal.PostHogBatchEvent
import com.posthog.internal.PostHogPushSubscriptionManager.PendingRecord
import com.posthog.internal.PostHogPushSubscriptionManager.PendingUnregister
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import push.PushRegistrar

/** SwitchingLambda's other kinds, a test a purpose group: Compose internals, glue, PostHog, React Native, BlinkID. */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SwitchingLambdaTest {
    /**
     * Shared by every test; several assertions compare it whole.
     */
    private val got = ArrayList<Any?>()
    /**
     * Unconfined, so a coroutine started by a kind runs in place up to its first suspension and
     * the next line sees its effects.
     */
    private val now = CoroutineScope(Dispatchers.Unconfined)

    @Test
    fun composeScrollingAndPlacement() {
        // 3: a reversed node scrolls -10 for 10; 6 consumed cancels the job.
        val jobs = List(2) { Job() }
        // The two scopes consume 60% of each step and all of it; the node is reversed, so 10
        // becomes -10.
        listOf(0.6f, 1f).forEachIndexed { i, part ->
            SwitchingLambda(C0.k_2(C0.M0_2(true), false), null, jobs[i], object : ScrollScope {
                // Records the pixels asked for and reports only part of them as consumed.
                override fun scrollBy(pixels: Float) = pixels * part.also { got.add(pixels) }
            })(10f)
        }
        // Both calls scroll -10; the fully consumed one does not cancel its job, the partial one
        // does.
        assertEquals(listOf(-10f, -10f, true, false), got + jobs.map { it.isCancelled })
        // 4: every step is scrolled; a step left unconsumed stops the animation there.
        val clock = object : MonotonicFrameClock {
            var t = 0L
            // Each frame moves 16 ms on from 0, so the 64 ms tween ends within a few frames and no
            // real time passes.
            override suspend fun <R> withFrameNanos(onFrame: (Long) -> R) = onFrame(t.also { t += 16_000_000 })
        }
        val ends = listOf(C0.I0_2 { it }, C0.I0_2 { 0f }).map { scroll ->
            val (last, velocity) = Ref.FloatRef() to Ref.FloatRef()
            // Each animation frame calls kind 4 with the animation scope as its argument.
            runBlocking(clock) { AnimationState(0f).animateTo(100f, tween(64, easing = LinearEasing)) { SwitchingLambda(last, scroll, velocity, null as C0.n_2?)(this) } }
            // The last scrolled value and the velocity left when the animation stopped.
            last.element to velocity.element
        }
        // A scroll that consumes everything follows the tween to 100.
        assertEquals(100f, ends[0].first)
        // A scroll that consumes nothing stops short of 100 with the velocity still positive.
        assertTrue(ends[1].first in 1f..99f && ends[1].second > 0f)
        // 12 and 22: children in order; the scroll offset on one axis, rounded.
        val placed = ArrayList<Any>()
        // Only parent width and direction are given, which is enough for these placements.
        val scope = object : Placeable.PlacementScope() {
            override val parentWidth = 100
            override val parentLayoutDirection = LayoutDirection.Ltr
        }
        // Each child records its index when it is placed.
        val children = (1..3).map { I0.o { _ -> placed.add(it) } }
        // Children of the first list are placed before those of the second, giving 1, 2, 3.
        SwitchingLambda(mutableStateOf<Any?>(0), arrayListOf(children[0], children[1]), listOf(children[2]), false)(scope)
        // Records the position it is placed at and ignores alignment lines.
        val placeable = object : Placeable() {
            override fun get(alignmentLine: AlignmentLine) = 0
            override fun placeAt(position: IntOffset, zIndex: Float, layerBlock: (GraphicsLayerScope.() -> Unit)?) { placed.add(position) }
        }
        // The first pass is vertical and not looking ahead, the second horizontal and looking
        // ahead.
        listOf(false to Orientation.Vertical, true to Orientation.Horizontal).forEach { (ahead, orientation) ->
            val node = object : MeasureScope {
                override val density = 1f
                override val fontScale = 1f
                override val layoutDirection = LayoutDirection.Ltr
                override val isLookingAhead = ahead
            }
            // The placements (0, -2) and (13, 0) match -2.5 and 5 * 2 + 2.6 = 12.6, each rounded.
            val scroll = S0.v_2(S0.v_2.Position(mutableFloatStateOf(5f), -2.5f) { it * 2 + 2.6f }, orientation)
            SwitchingLambda(node, scroll, placeable, 22)(scope)
        }
        // Children first, then the two placements in loop order.
        assertEquals(listOf(1, 2, 3, IntOffset(0, -2), IntOffset(13, 0)), placed)
    }

    @Test
    fun composeTextSemanticsAnimationAndSaveableKeys() {
        // 18: a span equal to the target is rewritten in the call after the target's.
        val target = Range<Any>(SpanStyle(), 0, 5)
        // seen starts false; the target span itself sets it.
        val seen = Ref.BooleanRef()
        val style = SpanStyle(color = Color.Red)
        val other = Range<Any>(SpanStyle(color = Color.Blue), 0, 5)
        // Only the call right after the target's is rewritten with style; the third call returns
        // other unchanged, so the flag is used once.
        val results = listOf(target, other, other).map { SwitchingLambda(seen, target, style, 18)(it) }
        assertEquals(listOf(target, Range<Any>(style, 0, 5), other), results)
        seen.element = true
        // With no style given, the rewritten span gets a default SpanStyle.
        assertEquals(Range<Any>(SpanStyle(), 0, 5), SwitchingLambda(seen, target, null, 18)(other))
        // 20: animates the state to the value, then calls onFinished.
        val sheet = R0.U0_2(false, {}, {}, R0.V0_2(), {})
        // Started on the unconfined scope, the animation and onFinished complete before the
        // assertion.
        SwitchingLambda(now, sheet, { got.add("finished") }, 20)(0.5f)
        assertEquals(listOf(0.5f, "finished"), listOf(sheet.d.j) + got)
        // 21: a labelled dismiss action that hides the layer.
        val layer = R0.B1_2()
        val semantics = SemanticsConfiguration()
        // Kind 21 writes a Dismiss action with the given label into the semantics.
        SwitchingLambda("Close", now, layer, 21)(semantics)
        val action = semantics[SemanticsActions.Dismiss]
        // Invoking the action returns true and leaves the layer hidden.
        assertEquals(listOf("Close", true, false), listOf(action.label, action.action!!(), layer.visible))
        // else (any other kind): a key registers once, leaving the saved values; disposing unregisters it.
        val holder = h1.d_2(mutableMapOf("k" to 1, "j" to 2), h1.d_2.Registry())
        // A negative kind reaches the else branch; registering "k" removes its saved entry and
        // leaves "j".
        val registration = SwitchingLambda(holder, "k", h1.i_2(), -1)(DisposableEffectScope()) as DisposableEffectResult
        assertEquals(mapOf("j" to 2), holder.x)
        // A second registration of the same key while the first is live throws.
        assertThrows(IllegalArgumentException::class.java) { SwitchingLambda(holder, "k", h1.i_2(), 29)(DisposableEffectScope()) }
        registration.dispose()
        // After dispose the holder has no registrations left.
        assertTrue(holder.y.entries.isEmpty())
    }

    @Test
    fun completionsAndChannels() {
        // 0: the deferred's result goes to onResult before the continuation completes; failures fail or cancel it.
        val continuations = List(3) { CompletableDeferred<Any?>() }
        // The three cases are success, a plain failure and a cancellation.
        listOf(null, IllegalStateException("x"), CancellationException("c")).forEachIndexed { i, e ->
            SwitchingLambda(CompletableDeferred<Any?>("v"), continuations[i], { r: Any? -> got.add(r) }, 0)(e)
        }
        // onResult gets "v" only once; after it come the first continuation's Unit, the failure
        // message and the cancellation flag.
        assertEquals(listOf("v", Unit, "x", true), got + continuations[0].getCompleted() + continuations[1].getCompletionExceptionOrNull()?.message + continuations[2].isCancelled)
        // 11: only a failure with reason 3 re-applies the focus request; success does nothing.
        val requests = List(3) { F.i0_2() }
        // A success, then failures with reasons 2 and 3.
        listOf(null, P.Z_2(2), P.Z_2(3)).forEachIndexed { i, e ->
            SwitchingLambda(F.X_2(F.X_2.Owner(now)), null as Kg.F_2?, null as F.V_2?, requests[i])(e)
        }
        // Only the reason-3 failure clears its request.
        assertEquals(listOf(false, false, true), requests.map { it.cleared })
        // 23: cancelling closes the channel and hands each queued element over.
        got.clear()
        // A capacity of 5 keeps both sent elements queued.
        val channel = Channel<Any?>(5).apply { trySend(1); trySend(2) }
        val cause = CancellationException("gone")
        // Kind 23 passes the cause to the close handler first, then to the element handler
        // together with each element.
        SwitchingLambda({ c: Throwable? -> got.add(c) }, Qc.x_2(channel), { e: Any?, c: Throwable? -> got.add(e to c) }, 23)(cause)
        // Elements arrive in send order, and the channel ends closed for sending.
        assertEquals(listOf(cause, 1 to cause, 2 to cause, true), got + channel.isClosedForSend)
    }

    @Test
    fun postHogBodiesAndPushRegistration() {
        // A fixed date provider makes sentAt predictable.
        val api = ApiClient(ApiConfig(dateProvider = { Date(0) }))
        val out = ByteArrayOutputStream()
        // Kind 13 writes the map to the stream as JSON.
        SwitchingLambda(api, mapOf("a" to 1), "https://h/logs", 13)(out)
        val batch = PostHogBatchEvent("key", listOf("e"))
        // Kind 14 writes the batch with its key, events and sentAt to the same stream, right after
        // the first body.
        SwitchingLambda(batch, api, "https://h/batch", 14)(out)
        // The expected sentAt is the serializer's own JSON for Date(0) without its quotes, so the
        // check does not depend on the date format.
        assertEquals("{\"a\":1}{\"api_key\":\"key\",\"batch\":[\"e\"],\"sentAt\":\"${api.config.serializer().engine.toJson(Date(0)).trim('"')}\"}", out.toString())
        // Each body logs its URL followed by the payload's string form.
        assertEquals(listOf("https://h/logs: {a=1}", "https://h/batch: $batch"), api.log)

        val record = PendingRecord("fcm", "tok", "app")
        // A registrar whose config reports the given user as current.
        fun registrar(user: String = "u1") = PushRegistrar(PushRegistrar.Config { user }, record).apply {
            // Logger messages go to got, which the last assertion reads.
            config.logger = Kd.t_2 { got.add(it) }
            // The temp file is deleted right away, so only the write under test creates it.
            pendingFile = File.createTempFile("push", ".json").apply { delete() }
        }
        val ok = registrar()
        // Kind 15 with the token "idt" posts the subscription for the same user.
        SwitchingLambda(ok, record, "u1", 15)("idt")
        assertEquals(listOf(listOf("POST", "u1", "tok", "fcm", "app", "idt")), ok.api.pushSubscriptions)
        // The pending record is kept with the user's distinct id, in memory and in the file.
        assertEquals(record.copy(distinctId = "u1"), ok.pending)
        assertTrue("\"distinctId\":\"u1\"" in ok.pendingFile!!.readText())
        // An unregister record is saved for the same user, token, app and provider.
        assertEquals(listOf(PendingUnregister("u1", "tok", "app", "fcm")), ok.savedUnregisters)
        // Another user or an app id not configured skips the send; an opted-out config sends nothing. The send always ends.
        val skipped = listOf(registrar("u2"), registrar().apply { appIds = { listOf("other") } }, registrar().apply { config.optOut = true })
        // Each skip case is sent with user u1.
        skipped.forEach { SwitchingLambda(it, record, "u1", 15)("idt") }
        // In all three cases the send still counts once and leaves sending cleared.
        assertTrue(skipped.all { it.api.pushSubscriptions.isEmpty() && it.nextSends == 1 && !it.sending.get() })
        // The opted-out registrar logs nothing; the other two log their skip reasons after the
        // success message.
        assertEquals(listOf("Push notification token registered successfully.", "Push subscription send skipped: distinctId changed during identity token mint.",
            "Push subscription send skipped: app_id app is not configured for this project."), got)
    }

    @Test
    fun reactNativeErrorPayloadAndScreenEvent() {
        val error = IllegalStateException("boom")
        val params = Arguments.createMap()
        // Kind 24 puts an error map under "error" in the params.
        SwitchingLambda(error, "E_X", null, 24)(params)
        val map = params.getMap("error")
        // errorCode stays null; errorString takes the code passed as b.
        assertEquals(listOf("E_X", null, error.toString()), listOf(map.getString("errorString"), map.getString("errorCode"), map.getString("errorException")))
        // The stack trace text begins with the exception's toString.
        assertTrue(map.getString("errorStackTrace")!!.startsWith(error.toString()))
        val cause = map.getMap("cause")
        // cause holds the simple class name, the message and one entry per stack frame.
        assertEquals(listOf("IllegalStateException", "boom", error.stackTrace.size), listOf(cause.getString("name"), cause.getString("message"), cause.getArray("stackElements").size()))
        // The second call overwrites "error"; an exception without a message omits the message
        // key.
        SwitchingLambda(RuntimeException(), null, null, 24)(params)
        assertFalse(params.getMap("error").getMap("cause").hasKey("message"))

        // Records dispatched events instead of sending them on.
        val dispatcher = EventDispatcher()
        val (state, previous, next) = Triple(Ye.h_2(), Ye.l_2("a"), Ye.k_2("b"))
        // The emitter carries view tag 7.
        SwitchingLambda(state, previous, next, 25)(Ze.a_2(Ze.a_2.Emitter(7, ReactContext(getApplication()), dispatcher)))
        val event = dispatcher.dispatched.single() as af.c_2
        // surfaceId is -1 and the tag 7 comes from the emitter; the three states are passed
        // through unchanged.
        assertEquals(listOf(-1, 7, state, previous, next), listOf(event.surfaceId, event.viewTag, event.navState, event.previous, event.next))
    }

    @Test
    fun blinkIdCameraEffects() {
        val context = getApplication()
        // Written by all three kinds below.
        val state = mutableStateOf<Any?>(null)
        val preview = PreviewView(context)
        val shown = object : CameraPreviewCallbacks {
            override fun onPreviewShown(previewView: android.view.View) { got.add(previewView) }
        }
        // Kind 26 stores the preview in state and reports it as shown before the effect is
        // disposed.
        val effect = SwitchingLambda(shown, state, preview, 26)(DisposableEffectScope()) as DisposableEffectResult
        assertSame(preview, state.value)
        effect.dispose()
        val permission = object : CameraPermissionCallbacks {
            override fun onGranted() { got.add(true) }
            override fun onDenied() { got.add(false) }
        }
        // Without the camera permission kind 27 calls onDenied.
        SwitchingLambda(permission, state, context, 27)(i3.d_2())
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        // Once the permission is granted, the same call gives onGranted.
        SwitchingLambda(permission, state, context, 27)(i3.d_2())
        // Kind 28 reports the orientation to the lambda and writes it into state.
        SwitchingLambda(context, { o: Any? -> got.add(o) }, state, 28)(DisposableEffectScope())
        assertEquals(listOf(preview, false, true, Configuration.ORIENTATION_PORTRAIT), got)
        // state now holds the orientation, replacing the preview.
        assertEquals(Configuration.ORIENTATION_PORTRAIT, state.value)
    }
}
