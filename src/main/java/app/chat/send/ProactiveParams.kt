package app.chat.send

/**
 * Both fields default to null and stay mutable after construction.
 */
data class ProactiveParams(
	/** The notification the conversation was opened from. */
	@JvmField var notificationId: Int? = null,
	/** The notification whose referral is still to be sent with the conversation. */
	@JvmField var referralNotificationId: Int? = null,
)
