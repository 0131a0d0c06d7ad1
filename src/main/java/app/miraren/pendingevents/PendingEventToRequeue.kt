/*
 * Pairs a pending event with an optional requeue reason; equality and hashing compare both fields.
 */
package app.miraren.pendingevents

class PendingEventToRequeue(val pendingEvent: fg.j_2, val reason: String? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PendingEventToRequeue) {
            return false
        }
        if (pendingEvent != other.pendingEvent) {
            return false
        }
        if (reason != other.reason) {
            return false
        }
        return true
    }

    // The diagnostic is always null and contributes 0 to the hash.
    override fun hashCode(): Int {
        // Example: an event hashing to 1 with a null reason gives ((1*31)+0)*31+0 = 961.
        return ((pendingEvent.hashCode() * 31) + 0) * 31 + (reason?.hashCode() ?: 0)
    }

    override fun toString(): String {
        // A fixed diagnostic=null is printed between the event and the reason.
        return "PendingEventToRequeue(pendingEvent=" + pendingEvent + ", diagnostic=" + null + ", reason=" + reason + ")"
    }
}
