/*
 * Robolectric tests that pin down what the ConversationUtils helpers return for small inputs, in
 * three groups. The first covers the hashing, string-building, JSON-token-name and argument-check
 * helpers. The second covers the Android-facing helpers: elapsed time, child counts, memoized
 * values, Compose state, callback registration and logging. The third covers the release and close
 * helpers across executors, AutoCloseables, styled attributes and unsupported values. Each case
 * calls the helpers directly and compares the results, so a changed expected value here means a
 * changed contract for callers.
 */
package conversation.ui

import android.os.SystemClock
import android.os.Trace
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ForkJoinPool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ConversationUtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun smallHelpersHashConcatenateFormatAndName() {
        // Levels 1 to 3 map to fixed masks. Any other level has no entry and surfaces as a
        // NullPointerException rather than a default.
        assertEquals(listOf(15, 255, 32768), (1..3).map(ConversationUtils::bitmaskForLevel))
        assertThrows(NullPointerException::class.java) { ConversationUtils.bitmaskForLevel(4) }
        // The hash helpers all follow (seed + hash of value) * multiplier, so here (0 + 5) * 31 =
        // 155, because the hash of the Long 5 is 5.
        assertEquals(155, ConversationUtils.hashLong(0, 31, 5L))
        assertEquals((listOf(1).hashCode() + 2) * 31, ConversationUtils.hashList(2, 31, listOf(1)))
        assertEquals((mapOf(1 to 2).hashCode() + 2) * 31, ConversationUtils.hashMap(2, 31, mapOf(1 to 2)))
        assertEquals((U1.O_2.hashCode() + 1) * 7, ConversationUtils.hashObject(U1.O_2, 1, 7))

        assertEquals("n=3!", ConversationUtils.appendCharAndInt('!', 3, "n="))
        assertEquals("(a)", ConversationUtils.appendCharBetween(')', "(", "a"))
        assertEquals("id42", ConversationUtils.appendLongSuffix(42, "id"))
        assertEquals(listOf("ab", "abc", "abcde"), listOf(ConversationUtils.concatTwo("a", "b"), ConversationUtils.concatThree("a", "b", "c"), ConversationUtils.buildFiveParts("a", "b", "c", "d", "e").toString()))
        // Only the first two arguments reach the format, so the third is ignored, and the result
        // is appended after the existing "x".
        assertEquals("x1-2", ConversationUtils.appendFormatted(arrayOf<Any>(1, 2, 3), 2, Locale.US, "%d-%d", StringBuilder("x")))
        // Missing arguments are filled with null, which %s prints as "null".
        assertEquals("null null", ConversationUtils.appendFormatted(arrayOf<Any>(), 2, Locale.US, "%s %s", StringBuilder()))
        // Token codes 1 to 10 have names, and code 11 falls outside them and yields the string
        // "null".
        assertEquals(listOf("BEGIN_ARRAY", "END_ARRAY", "BEGIN_OBJECT", "END_OBJECT", "NAME", "STRING", "NUMBER", "BOOLEAN", "NULL", "END_DOCUMENT", "null"), (1..11).map(ConversationUtils::jsonTokenName))

        // Any non-zero value passes, negatives included. Only zero throws, and it uses the given
        // text as the message.
        ConversationUtils.requireNonZero(-1, "unused")
        assertEquals("zero", assertThrows(NullPointerException::class.java) { ConversationUtils.requireNonZero(0, "zero") }.message)
        // Each castFailure call pulls one element from the shared iterator: "a" passes, the null
        // element throws, and the exhausted iterator throws NoSuchElementException.
        val items = listOf<Any?>("a", null).iterator()
        ConversationUtils.castFailure(items)
        assertThrows(NullPointerException::class.java) { ConversationUtils.castFailure(items) }
        assertThrows(NoSuchElementException::class.java) { ConversationUtils.castFailure(items) }
    }

    @Test
    fun androidAndGraphHelpers() {
        val start = SystemClock.elapsedRealtimeNanos()
        // Robolectric's clock advances with the sleep, so at least 5 ms, counted in nanoseconds,
        // must have elapsed.
        SystemClock.sleep(5)
        Trace.beginSection("work")
        assertTrue(ConversationUtils.elapsedSince(start) >= 5_000_000)

        // The two views are added directly, so the count comes from the RecyclerView's children
        // and not from an adapter.
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); addView(View(context)); addView(View(context)) }
        assertEquals("children=2", ConversationUtils.appendChildCount(list, StringBuilder("children=")))

        val source = K.d_2()
        val provider = ConversationUtils.lazyValue(source, 3)
        // The value is memoized: both calls return the same list, built from the source and the
        // number.
        assertSame(provider.get(), provider.get())
        assertEquals(listOf(source, 3), provider.get())

        val state = U0.j0_2(mutableStateOf(null))
        // The helper wraps the raw long in r1.r_2 before storing it, so the state holds a wrapper
        // equal to one built from the same bits.
        ConversationUtils.setElapsed(0xFF0000FFL shl 32, state)
        assertEquals(r1.r_2(0xFF0000FFL shl 32), state.value)

        val node = p3.n_2()
        val target = V3.G_2()
        ConversationUtils.registerCallback(node, target)
        // Registration adds exactly one p3.o to the target, and that object keeps a reference to
        // the node.
        assertSame(node, (target.callbacks.single() as p3.o).a)

        ConversationUtils.logDebugValue("count=", 4, "Tag")
        // The prefix and the value are joined into one message under the given tag.
        assertEquals("count=4", ShadowLog.getLogsForTag("Tag").single().msg)
    }

    @Test
    fun closeHelpersCloseShutDownOrRefuse() {
        val camera = J.L_2().also(ConversationUtils::shutdownExecutor)
        val other = O.b().also(ConversationUtils::closeExecutorOrCloseable)
        assertTrue(camera.closed && other.closed)

        var closed = false
        ConversationUtils.releaseResource(AutoCloseable { closed = true })
        assertTrue(closed)
        // A failure from close propagates unchanged.
        assertThrows(IOException::class.java) { ConversationUtils.releaseResource(AutoCloseable { throw IOException("boom") }) }

        val executor = Executors.newSingleThreadExecutor()
        var ran = false
        executor.execute { Thread.sleep(50); ran = true }
        // The release waits for the running task to finish before it returns, and a second release
        // of the terminated executor does not throw.
        ConversationUtils.releaseResource(executor)
        assertTrue(ran && executor.isTerminated)
        ConversationUtils.releaseResource(executor)

        // The shared common pool is left running.
        ConversationUtils.releaseResource(ForkJoinPool.commonPool())
        assertFalse(ForkJoinPool.commonPool().isShutdown)

        val busy = Executors.newSingleThreadExecutor()
        busy.execute { runCatching { Thread.sleep(60_000) } }
        // With the caller already interrupted, the release still terminates the executor and
        // leaves the interrupt flag set, which Thread.interrupted then reads and clears.
        Thread.currentThread().interrupt()
        ConversationUtils.releaseResource(busy)
        assertTrue(Thread.interrupted() && busy.isTerminated)

        val styled = context.obtainStyledAttributes(intArrayOf(android.R.attr.textSize))
        // The TypedArray is recycled, so any later read throws.
        ConversationUtils.releaseResource(styled)
        assertThrows(RuntimeException::class.java) { styled.indexCount }

        // Unhandled types, and null, are rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { ConversationUtils.releaseResource("text") }
        assertThrows(IllegalArgumentException::class.java) { ConversationUtils.releaseResource(null) }
    }
}
