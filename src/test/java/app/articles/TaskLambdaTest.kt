/*
 * Drives TaskLambda through the cases its trailing number selects, matching the numbers in the
 * comments: per-frame animation blocks (0 and 5), an infinite-transition tick with no case number,
 * attachment taps (2), a push-subscription body (3) and a tap-to-link lookup (4). Each test builds
 * the collaborators for one case, then either invokes the lambda directly or hands it to a Compose
 * animation. Results are read back from fakes and Ref holders. The animation cases run under a
 * fake frame clock so that every frame lands on a fixed 16 ms step. Robolectric's native graphics
 * mode lets StaticLayout measure real text.
 */
package app.articles

import android.text.StaticLayout
import android.text.TextPaint
import androidx.compose.animation.core.*
import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.mutableStateOf as state
import androidx.compose.ui.MotionDurationScale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.Density
import app.analytics.*
import app.animation.*
import app.conversation.model.*
import app.conversation.ui.*
import app.media.MediaViewer
import app.text.*
import app.textlinks.*
import com.posthog.internal.PostHogPushSubscriptionRequest
import java.io.ByteArrayOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TaskLambdaTest {
    /**
     * Frame counter for the fake clock. JUnit makes a new instance for each test, so the counter
     * restarts at 0 in each one.
     */
    private var frame = 0L
    private val clock = object : MonotonicFrameClock {
        // Each frame request advances the counter and reports 16 ms times it, so frames arrive at
        // 16, 32, 48 ms and so on without any real waiting.
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = onFrame(16_000_000L * ++frame)
    }
    /**
     * Animates a new state from 0 to the given value over a 160 ms linear tween, which at 16 ms
     * frames spans about ten frames. The unchecked cast lets the TaskLambda serve as the per-frame
     * block.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun run(to: Float, task: TaskLambda) = AnimationState(0f).apply {
        animateTo(to, tween(160, easing = LinearEasing), block = task as AnimationScope<Float, AnimationVector1D>.() -> Unit)
    }
    /**
     * The scope's context holds only a MotionDurationScale with factor f, which is where the tick
     * case reads its scale from.
     */
    private fun scale(f: Float) = CoroutineScope(object : MotionDurationScale { override val scaleFactor = f })

    /**
     * animateTo needs a MonotonicFrameClock in its context, and running under the fake clock makes
     * every frame time predictable.
     */
    @Test
    fun animationFrames() = runBlocking(clock) {
        // 0: frames scroll their delta; the scroll hitting its 20 px limit stops the animation.
        var room = 20f
        // Consumes min(pixels, room) and lowers room by that amount. With the 0 to 30 tween asking
        // for about 3 px per frame, six frames take 18 px, the seventh gets 2 px, and every later
        // call returns 0.
        val scroll = object : ScrollScope { override fun scrollBy(pixels: Float) = pixels.coerceAtMost(room).also { room -= it } }
        val wheel = SelectionController(ScrollController(ScrollableState { it }, Orientation.Vertical, false), { _, _ -> Unit }, Density(1f))
        val total = Ref.FloatRef()
        val drained = SwitchLambda(0, Ref.FloatRef(), wheel, Ref.ObjectRef<WheelDelta>(), wheel.axis, Ref.BooleanRef())
        // The run ends short of 30, and the summed scroll can never exceed the 20 px of room.
        assertTrue(run(30f, TaskLambda(total, wheel, scroll, drained, 0)).value < 30f && total.element in 1f..20f)
        // 5: a value past the bound is clamped into both states, the callback runs, the animation stops.
        val target = AnimationTarget(0f, 0f, 5f)
        val end = AnimationHolder(0f)
        val clamped = Ref.BooleanRef()
        val seen = ArrayList<Any?>()
        // A linear 0 to 10 tween crosses 5 near its midpoint. The callback keeps everything it
        // receives, and the last item is checked below.
        run(10f, TaskLambda(target, end, { x: Any? -> seen.add(x) }, clamped, 5))
        assertEquals(listOf(true, 5f, 5f, target), listOf(clamped.element, end.targetState.value, target.state.targetState.value, seen.last()))
        // else: an infinite transition's frame plays its child scaled by the duration scale.
        val group = AnimationGroup()
        @Suppress("UNCHECKED_CAST")
        val child = ChildAnimation(group, TargetBasedAnimation(tween(1000, easing = LinearEasing), Float.VectorConverter, 0f, 100f) as Animation<Any?, *>)
        group.animations.add(child)
        val ref = Ref.FloatRef().apply { element = 1f }
        // While this is null, the tick uses the time passed to it. Later it is given a state
        // holding 4 s.
        val clockOverride = state<Any?>(null)
        val tick = TaskLambda(clockOverride, group, ref, scale(2f))
        tick(1_000_000_000L)
        // The first tick, at 1 s, sets the start. This tick comes 1 s later, and dividing by the
        // factor 2 gives 500 ms of play time, so the linear child reads 50 and the group is still
        // running.
        tick(2_000_000_000L)
        assertEquals(listOf(50f, true, false), listOf(child.valueState.value, group.isRunning.value, group.isPending.value))
        clockOverride.value = state(4_000_000_000L)
        // The override's 4 s is used in place of the passed 0. That is 3 s after the start, halved
        // to 1.5 s, which is past the 1 s tween, so the child ends at 100 and the group stops.
        tick(0L)
        assertEquals(listOf(100f, false), listOf(child.valueState.value, group.isRunning.value))
        // With a duration scale of 0, the tick flags the child for restart instead of advancing
        // it.
        TaskLambda(state(null), group, ref, scale(0f))(5L)
        assertTrue(child.needsRestart)
    }

    @Test
    fun attachmentTaps() {
        // 2 (1 runs through the message list's image cell: MessageCellsTest): a sent attachment opens the tapped URL, animated for a GIF; a failed one's payload goes to the callback.
        val opened = ArrayList<List<Any?>>()
        val viewer = MediaViewer { url, type, animated, label -> opened += listOf(url, type.name, animated, label) }
        val paid = ArrayList<Any?>()
        val gif = ImageAttachment("u/b.gif", "image/gif", state(" "))
        // Every status gets the same attachment and the same tapped URL. The payloads 4, 5 and 6
        // show which status reached the callback.
        for ((s, p) in listOf(SentMessage() to 4, FailedStatus() to 5, "other" to 6)) TaskLambda(AttachmentState(s, p), viewer, gif, { x: Any? -> paid.add(x) }, 2)("u/full.gif")
        // Only the sent status opens the viewer. It uses the tapped URL rather than the
        // attachment's own, is animated because the MIME type is a GIF, and has no label.
        assertEquals(listOf(listOf("u/full.gif", "IMAGE", true, null)), opened)
        // Only the failed status passes its payload on; the plain string status does nothing.
        assertEquals(listOf(5), paid)
    }

    @Test
    fun pushSubscriptionBody() {
        val api = ApiClient(ApiConfig())
        val out = ByteArrayOutputStream()
        TaskLambda(api, PostHogPushSubscriptionRequest("key", "user-1", "tok-9", "android"), "tok-9", "https://ph/push", 3)(out)
        assertEquals("""{"api_key":"key","distinct_id":"user-1","token":"tok-9","platform":"android"}""", out.toString("UTF-8"))
        // The logged request masks the token, while the body written to the stream carries it in
        // full.
        assertEquals(listOf("https://ph/push: PostHogPushSubscriptionRequest(api_key=key, distinct_id=user-1, token=<redacted>, platform=android)"), api.log)
    }

    @Test
    fun linkTargetOfATap() {
        val context = RuntimeEnvironment.getApplication()
        val text = buildAnnotatedString { append("write "); pushStringAnnotation("EMAIL", "a@b.c"); append("a@b.c"); pop(); append(" now") }
        val layout = StaticLayout.Builder.obtain(text.text, 0, text.length, TextPaint().apply { textSize = 20f }, 1000).build()
        // A single paragraph spans the whole text and runs from 0 to 99 px vertically.
        val result = LayoutResult(ParagraphSet(listOf(ParagraphInfo(LaidOutParagraph(ParagraphLayout(layout)), 0, text.length, 0f, 99f))))
        // This dimension's pixel size is added to both tap coordinates below.
        val pad = context.resources.getDimensionPixelSize(0x7f070502)
        val hits = ArrayList<Any?>()
        // Taps just right of the leading edge of character 8, inside the address, and then of
        // character 1, inside "write".
        for (i in listOf(8, 1)) TaskLambda({ result }, context, text, { t: Any? -> hits.add(t) }, 4)(Offset(layout.getPrimaryHorizontal(i) + 1 + pad, 5f + pad))
        // A null layout result produces no callback, so the hit count stays at two.
        TaskLambda({ null }, context, text, { t: Any? -> hits.add(t) }, 4)(Offset(0f, 0f))
        assertEquals(listOf("a@b.c", text.text), listOf((hits[0] as EmailLink).address, (hits[1] as PlainText).text))
        assertEquals(2, hits.size)
    }
}
