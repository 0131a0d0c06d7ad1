package app.proactive.tracking

import app.proactive.delivery.DeliveryStatus
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope

/** Keeps how far each proactive message got ([statuses] by message id), with the action that took it there. */
class ProactiveStatusTracker(val scope: CoroutineScope) {
    val statuses = ConcurrentHashMap<String, Pair<DeliveryStatus, String?>>()

    /** A later status replaces an earlier one; a status never goes back (OPENED stays OPENED). */
    suspend fun updateStatus(messageId: String, status: DeliveryStatus, actionId: String?) {
        statuses.merge(messageId, status to actionId) { old, new -> if (new.first >= old.first) new else old }
    }
}
