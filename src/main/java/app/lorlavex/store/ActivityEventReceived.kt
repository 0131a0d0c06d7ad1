/*
 * Event carrying one received ActivityEvent, as a kind of SdkBase.
 */
package app.lorlavex.store

import app.conversation.model.ActivityEvent

data class ActivityEventReceived(
    val activityEvent: ActivityEvent
): SdkBase()
