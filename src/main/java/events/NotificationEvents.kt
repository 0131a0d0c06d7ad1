package events

/** The host app's events of a messaging screen opened from a notification: an [id], when ([timestamp], ms) and its data. */
data class CampaignNotificationData(val notificationId: Int, val campaignId: String)

data class CampaignNotificationOpened(val id: String, val timestamp: Long, val data: CampaignNotificationData)

data class ConversationOpenedData(val conversationId: String)

data class ConversationOpenedFromNotification(val id: String, val timestamp: Long, val data: ConversationOpenedData)
