package app.core

import app.conversation.model.OpenedStatus
import app.conversation.model.ProactiveStatusData
import app.coroutines.BackgroundTaskLambda
import app.lorlavex.store.ProactiveMessageStatusChanged
import app.proactive.ProactiveMessageEvent
import kotlinx.coroutines.CoroutineScope
import messaging.settings.UserColors

/** The messaging SDK as initialised: its [activeComponent] while one is set up. */
object Messaging {
    @Volatile
    var activeComponent: MessagingComponent? = null
}

/** An initialised messaging SDK's parts that the screens reach. */
class MessagingComponent(val coroutineScope: CoroutineScope, private val colors: UserColors) {
    /** Tells the SDK's dispatcher ([colors]'s, BackgroundTaskLambda kind 20) that the proactive notification [notificationId] opened a conversation. */
    suspend fun handleProactiveMessageEvent(event: ProactiveMessageEvent, notificationId: Int?) {
        if (notificationId != null) {
            BackgroundTaskLambda(colors, ProactiveMessageStatusChanged(OpenedStatus(ProactiveStatusData(notificationId.toString(), null))), 20).invoke(null)
        }
    }
}
