/*
 * SortingComparator(kind) is a Comparator whose kind number selects what it compares and in which
 * order, casting its arguments to that kind's type. The map gives, per kind, a pair whose first
 * element must sort before the second. The first test checks the sign both ways and zero against
 * itself; the second pins the full order for kind 16.
 */
package app.sorting

import android.view.View
import app.conversation.model.Conversation
import app.conversation.model.Message
import app.conversation.model.TextContent
import com.google.android.gms.common.api.Scope
import java.io.File
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SortingComparatorTest {
    /**
     * Both dates get the same time, so the order follows time whichever date a kind reads.
     */
    private fun message(time: Long) = Message.create(TextContent("m")).copy(received = Date(time), created = Date(time))

    /**
     * A real temporary file whose last-modified time is set to the given value.
     */
    private fun file(time: Long) = File.createTempFile("sort", null).apply { setLastModified(time) }

    /**
     * Sets only top; kind 3 puts view(1) before view(5).
     */
    private fun view(top: Int) = View(RuntimeEnvironment.getApplication()).apply { this.top = top }

    private fun v(immediate: Boolean, velocity: Int, distance: Int, view: Any?) = O4.v_2(immediate, velocity, distance, view)

    /** For each kind, an element that sorts first and one that sorts after it. */
    private val ordered = mapOf(
        0 to (z0.e_2(1.0) to z0.e_2(2.0)),
        1 to (Scope("a") to Scope("b")),
        2 to (Scope("email") to Scope("profile")),
        3 to (view(1) to view(5)),
        4 to (Ec.b(5) to Ec.b(3)),
        5 to (F7.a_2(Long.MIN_VALUE) to F7.a_2(Long.MAX_VALUE)),
        6 to (Fh.AnalyticsTask("a") to Fh.AnalyticsTask("b")),
        7 to (file(1_000_000) to file(2_000_000)),
        8 to (fg.j_2("a", 2) to fg.j_2("b", 1)),
        9 to (byteArrayOf(9) to byteArrayOf(1, 2)),
        10 to (message(1) to message(2)),
        11 to (hj.d_2(5) to hj.d_2(3)),
        12 to (hj.d_2(5) to hj.d_2(-3)),
        13 to (hj.d_2(0) to hj.d_2(-1)),
        14 to (hj.d_2(Long.MAX_VALUE) to hj.d_2(Long.MIN_VALUE)),
        15 to (O4.m_2(1) to O4.m_2(2)),
        16 to (v(false, 0, 0, "view") to v(true, 9, 0, null)),
        17 to (Conversation("new", listOf(message(2)), false, null, null) to Conversation("old", listOf(message(1)), false, null, null)),
        18 to (Conversation("some", listOf(message(1)), false, null, null) to Conversation("none", emptyList(), false, null, null)),
        19 to (mapOf(1 to "b").entries.single() to mapOf(2 to "a").entries.single()),
        20 to (mapOf(-1 to "b").entries.single() to mapOf(0 to "a").entries.single()),
        21 to (U4.f_2(1) to U4.f_2(2)),
        22 to (U4.h_2(1) to U4.h_2(2)),
        23 to (fg.j_2(1, "b") to fg.j_2(2, "a")),
        24 to (fg.j_2(-2, "b") to fg.j_2(2, "a")),
        25 to (message(5) to message(6)),
        26 to (Long.MIN_VALUE to Long.MAX_VALUE),
        27 to (io.sentry.android.replay.j_2(1) to io.sentry.android.replay.j_2(2)),
        28 to (io.sentry.rrweb.b(1) to io.sentry.rrweb.b(2)),
        29 to (l2.e_2(1) to l2.e_2(2)),
    )

    @Test
    fun eachKindSortsItsOwnThings() {
        for ((kind, pair) in ordered) {
            val comparator = SortingComparator(kind)
            // Only the sign of each result is checked, not its size.
            assertTrue("kind $kind", comparator.compare(pair.first, pair.second) < 0 && comparator.compare(pair.second, pair.first) > 0)
            assertEquals("kind $kind", 0, comparator.compare(pair.first, pair.first))
        }
        // An unlisted kind, 99, still compares these values and returns exactly 1.
        assertEquals(1, SortingComparator(99).compare(l2.e_2(3), l2.e_2(2)))
        // The static scopeComparator orders scopes by their URI strings.
        assertEquals(listOf("a", "b"), listOf(Scope("b"), Scope("a")).sortedWith(SortingComparator.scopeComparator).map { it.scopeUri })
        // longComparator sorts ascending, -1 before 3.
        assertEquals(listOf(-1L, 3L), listOf(3L, -1L).sortedWith(SortingComparator.longComparator))
        // Kind 9 casts to its own type, so strings fail with ClassCastException.
        assertThrows(ClassCastException::class.java) { SortingComparator(9).compare("a", "b") }
    }

    @Test
    fun prefetchTasksSortByViewThenImmediacyVelocityAndDistance() {
        // Kind 16 ranks a non-null view first, then immediate before not, then higher velocity,
        // then shorter distance.
        val sorted = listOf(
            v(false, 9, 0, null), v(false, 3, 1, "x"), v(false, 5, 2, "x"), v(false, 5, 1, "x"), v(true, 0, 9, "x"),
        ).sortedWith(SortingComparator(16))
        // The only null view goes last, and the immediate one leads the rest; 5 beats 3, and
        // between the two 5s distance 1 beats 2.
        assertEquals(listOf("true 0 9", "false 5 1", "false 5 2", "false 3 1", "false 9 0"), sorted.map { "${it.a} ${it.b} ${it.c}" })
        // Views count only as null or not, so "x" and "y" tie.
        assertEquals(0, SortingComparator(16).compare(v(false, 2, 3, "x"), v(false, 2, 3, "y")))
    }
}
