package app.core

import app.proactive.ProactiveMessageEvent
import app.proactive.tracking.ProactiveStatusTracker
import kotlinx.coroutines.CoroutineScope

/** The messaging SDK as initialised: its [activeComponent] while one is set up. */
object Messaging {
    @Volatile
    var activeComponent: MessagingComponent? = null
}

/** An initialised messaging SDK's parts that the screens reach. */
class MessagingComponent(val coroutineScope: CoroutineScope, private val tracker: ProactiveStatusTracker) {
    /** Records that the proactive notification [notificationId] opened a conversation. */
    suspend fun handleProactiveMessageEvent(event: ProactiveMessageEvent, notificationId: Int?) {
        if (notificationId != null) tracker.updateStatus(notificationId.toString(), app.proactive.delivery.DeliveryStatus.OPENED, null)
    }
}
