package app.coroutines

import app.chat.send.ChatEventCollector
import kotlinx.coroutines.CoroutineScope
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity

/** R8's merged block; kind 1 shows the messaging activity's screen states (ChatEventCollector kind 9) while it runs. */
class ActivityStateLambda(private val activity: MessagingActivity, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        activity.messagingScreenViewModel.state.collect(ChatEventCollector(9, activity))
}
