/*
 * Checks four kind-switched callables: SwitchFunction, LambdaDispatcher, DispatchFunction1, and
 * DispatchFunction3 with DispatchFunction4. Each one is built with an int kind and called with one
 * or more arguments, and each test asserts that kind's result, side effect or thrown exception
 * type. LambdaDispatcher forwards its argument, or a value taken from it, to a recording lambda;
 * kind 8 posts to the main looper, so the test idles the looper before checking it. Robolectric
 * supplies the View, the main Looper and the semantics configuration.
 */
package app.dispatch4

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import app.focus.GestureNode
import app.focus.LambdaDispatcher
import app.gesture.GestureHandler
import app.messaging.ui.DispatchFunction1
import app.messaging.ui.DispatchFunction3
import app.messaging.ui.DispatchFunction4
import cache.ExpiringEntry
import com.microblink.blinkid.core.resources.ota.model.OtaResource
import com.posthog.PostHogEvent
import json.JsonBuilder
import kind.ViewModelKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.Closeable
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class SwitchKindsTest {
    /**
     * Runs the block and returns the exception it threw.
     */
    private fun fails(block: () -> Unit) = runCatching(block).exceptionOrNull()!!

    @Test
    fun switchFunctionFormatsChecksAndExpires() {
        val ota = OtaResource(OtaResource.Type("font"), "main")
        // Kind 0 formats a resource as type(name), so "font" and "main" give "font(main)".
        assertEquals("font(main)", SwitchFunction(0)(ota))
        assertTrue(JsonBuilder().also { SwitchFunction(2)(it) }.optionEnabled)
        var closed = 0
        val closing = Closeable { closed++; throw IOException("busy") }
        // An entry stamped now makes kind 3 return true and close its value once. The IOException
        // thrown by close does not escape. An entry stamped Long.MAX_VALUE returns false without
        // closing, so closed stays at 1.
        assertEquals(true, SwitchFunction(3)(mapOf("f" to ExpiringEntry(closing, System.currentTimeMillis())).entries.first()))
        assertEquals(false, SwitchFunction(3)(mapOf("f" to ExpiringEntry(closing, Long.MAX_VALUE)).entries.first()))
        assertEquals(1, closed)
        val view = View(RuntimeEnvironment.getApplication()).apply { id = 42 }
        assertEquals(42, SwitchFunction(5)(view))
        val handler = GestureHandler(view)
        // Kind 10 returns true while the handler is not consumed and false once isConsumed is set.
        assertEquals(true, SwitchFunction(10)(handler))
        handler.isConsumed = true
        assertEquals(false, SwitchFunction(10)(handler))
        assertEquals(Unit, SwitchFunction(11)(null))
        // An unknown kind such as 99 throws NullPointerException when called with null.
        assertTrue(fails { SwitchFunction(99)(null) } is NullPointerException)
    }

    @Test
    fun lambdaDispatcherForwardsAndPostsToTheMainLooper() {
        val got = mutableListOf<Any?>()
        // Records every argument it is given and returns true, so the order of got shows which
        // value each kind forwarded.
        val record: (Any?) -> Any? = { got += it; true }
        // Kinds 1 to 5 forward true and kind 6 forwards "s"; kind 99 forwards 7L and returns the
        // lambda's true.
        for (kind in 1..6) LambdaDispatcher(kind, record)(if (kind == 6) "s" else true)
        assertEquals(true, LambdaDispatcher(99, record)(7L))
        // Kind 0 forwards a GestureNode's string; any other Modifier.Node makes it throw
        // IllegalStateException.
        LambdaDispatcher(0, record)(GestureNode("pressed"))
        assertTrue(fails { LambdaDispatcher(0, record)(object : Modifier.Node() {}) } is IllegalStateException)
        val focus = object : FocusState {
            override val isFocused = true
            override val hasFocus = true
            override val isCaptured = false
        }
        // Kind 9 forwards the focus state's isFocused, which is true here, and kind 11 forwards
        // false unchanged, giving ten recorded values in all.
        LambdaDispatcher(9, record)(focus)
        LambdaDispatcher(11, record)(false)
        assertEquals(listOf(true, true, true, true, true, "s", 7L, "pressed", true, false), got)
        // Kind 7 throws with the argument itself as the message.
        assertTrue(fails { LambdaDispatcher(7, record)("bad") }.message == "bad")
        val drawable = ColorDrawable(1)
        LambdaDispatcher(8, record)(drawable)
        // Kind 8 records nothing right away; the drawable shows up only after the main looper runs
        // the posted work.
        assertEquals(10, got.size)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(drawable, got.last())
        val snapshot = i1.f_2(5)
        // Kind 13 returns the lambda's own result unchanged, and afterwards the id 5 used to build
        // it is among the ids.
        assertSame(snapshot, LambdaDispatcher(13) { snapshot }(i1.j_2()))
        assertTrue(5 in i1.l_2.d.ids)
    }

    @Test
    fun dispatchFunction1CastsRestoresAndReads() {
        val kind = ViewModelKind("k", "l", "v", "t")
        // Kinds 23, 24, 25 and 28 read the four fields in order, and kind 40 reads the first one
        // again.
        assertEquals(listOf("k", "l", "v", "t", "k"), listOf(23, 24, 25, 28, 40).map { DispatchFunction1(it)(kind) })
        // Kind 10 reads both list items as ints, so 2.7 becomes 2.
        assertEquals(I0.s_2(2, 3), DispatchFunction1(10)(listOf(2.7, 3)))
        // Kind 21 needs an Int, a Float and a String; a Double in the second slot makes it throw
        // ClassCastException.
        assertEquals(K0.c_2(1, 0.5f, "x"), DispatchFunction1(21)(listOf(1, 0.5f, "x")))
        assertTrue(fails { DispatchFunction1(21)(listOf(1, 0.5)) } is ClassCastException)
        assertTrue(fails { DispatchFunction1(3)("no") } is UnsupportedOperationException)
        // Kind 19 gives true for Unit and kind 20 gives true for the current thread, while kind 22
        // gives false for 0.
        assertEquals(listOf(true, true, false), listOf(19 to Unit, 20 to Thread.currentThread(), 22 to 0).map { DispatchFunction1(it.first)(it.second) })
        val semantics = SemanticsConfiguration()
        // Kind 18 marks the semantics configuration as invisible to the user.
        DispatchFunction1(18)(semantics)
        @Suppress("DEPRECATION")
        assertTrue(SemanticsProperties.InvisibleToUser in semantics)
        assertEquals("snapshot", DispatchFunction1(26)(PostHogEvent("x")))
        // Kind 27 gives true for an exception event whose level is "fatal".
        assertEquals(true, DispatchFunction1(27)(PostHogEvent("\$exception", mapOf("\$exception_level" to "fatal"))))
    }

    @Test
    fun dispatchFunction3And4CheckTheirArguments() {
        val task = analytics.AnalyticsTask()
        // Kinds 0, 1 and 9 return Unit for two strings and a task; for kind 0, a null task throws
        // NullPointerException.
        assertEquals(listOf(Unit, Unit, Unit), listOf(0, 1, 9).map { DispatchFunction3(it)("a", "b", task) })
        assertTrue(fails { DispatchFunction3(0)("a", "b", null) } is NullPointerException)
        assertEquals(Unit, DispatchFunction4(1).e("a", analytics.MessagingOpened, "b", task))
        // Kind 0 of DispatchFunction4 needs a MessagingOpened in the second slot, so passing "b"
        // there throws ClassCastException.
        assertTrue(fails { DispatchFunction4(0)("a", "b", "c", task) } is ClassCastException)
    }
}
