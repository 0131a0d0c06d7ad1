package app.messaging

import app.proactive.ConversationReportEventType
import app.proactive.tracking.ProactiveStatusTracker
import kotlinx.coroutines.CoroutineScope

/** The proactive-messaging (campaign) part of the SDK: its [reporter], once it is set up. */
object SolsaVel {
    @Volatile
    var reporter: CampaignReporter? = null

    @JvmStatic
    fun reporter(): CampaignReporter? = reporter
}

/** Reports what proactive notifications led to, keyed by notification id, to [tracker]. */
class CampaignReporter(val scope: CoroutineScope, private val tracker: ProactiveStatusTracker) {
    suspend fun report(notificationId: Int, type: ConversationReportEventType) =
        tracker.updateStatus(notificationId.toString(), app.proactive.delivery.DeliveryStatus.valueOf(type.name), null)
}
