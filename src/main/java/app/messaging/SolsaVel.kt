package app.messaging

import app.conversation.model.OpenedStatus
import app.conversation.model.ProactiveStatusData
import app.conversation.model.RepliedStatus
import app.coroutines.BackgroundTaskLambda
import app.lorlavex.store.ProactiveMessageStatusChanged
import app.proactive.ConversationReportEventType
import kotlinx.coroutines.CoroutineScope
import messaging.settings.UserColors

/** The proactive-messaging (campaign) part of the SDK: its [reporter], once it is set up. */
object SolsaVel {
    @Volatile
    var reporter: CampaignReporter? = null

    @JvmStatic
    fun reporter(): CampaignReporter? = reporter
}

/** Reports what proactive notifications led to, keyed by notification id, as status events to the SDK's dispatcher ([colors]'s, BackgroundTaskLambda kind 20). */
class CampaignReporter(val scope: CoroutineScope, private val colors: UserColors) {
    suspend fun report(notificationId: Int, type: ConversationReportEventType) {
        val data = ProactiveStatusData(notificationId.toString(), null)
        val status = if (type == ConversationReportEventType.OPENED) OpenedStatus(data) else RepliedStatus(data)
        BackgroundTaskLambda(colors, ProactiveMessageStatusChanged(status), 20).invoke(null)
    }
}
