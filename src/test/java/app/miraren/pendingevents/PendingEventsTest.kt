/*
 * Checks equality, hashing and text of two pending event types: CompletionResultFunction, which
 * pairs a kind with a receiver, and PendingEventToRequeue.
 */
package app.miraren.pendingevents

import app.miraren.core.event.BlockStateEvent
import app.miraren.core.event.ForegroundServiceEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class PendingEventsTest {
    @Test
    fun completionResultAdaptersCompareByReceiverAndKind() {
        val event = BlockStateEvent(4, null, true, null)
        val adapter = CompletionResultFunction(0, event)
        assertEquals(adapter, CompletionResultFunction(0, event))
        assertEquals(adapter.hashCode(), CompletionResultFunction(0, event).hashCode())
        // A second BlockStateEvent with the same arguments gives an unequal adapter, so adapters
        // match only when their receivers are equal by the receiver's own equals.
        assertNotEquals(adapter, CompletionResultFunction(0, BlockStateEvent(4, null, true, null)))
        val service = ForegroundServiceEvent(null, null)
        assertEquals(CompletionResultFunction(1, service), CompletionResultFunction(1, service))
        assertNotEquals(adapter, event)
        // Kind 1 works with a ForegroundServiceEvent receiver, so hashing one built on a
        // BlockStateEvent throws ClassCastException.
        assertEquals(ClassCastException::class.java, runCatching { CompletionResultFunction(1, event).hashCode() }.exceptionOrNull()!!.javaClass)
    }

    @Test
    fun pendingEventToRequeueComparesEventAndReason() {
        val pending = fg.j_2("event", 1)
        val requeue = PendingEventToRequeue(pending, "retry")
        assertEquals(requeue, PendingEventToRequeue(fg.j_2("event", 1), "retry"))
        assertEquals(requeue.hashCode(), PendingEventToRequeue(pending, "retry").hashCode())
        // Leaving out the reason gives an unequal value, and toString shows diagnostic as null by
        // default.
        assertNotEquals(requeue, PendingEventToRequeue(pending))
        assertEquals("PendingEventToRequeue(pendingEvent=$pending, diagnostic=null, reason=retry)", requeue.toString())
    }
}
