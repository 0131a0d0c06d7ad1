package app.chat.send

/**
 * Both fields default to null and stay mutable after construction.
 */
data class ProactiveParams(
	@JvmField var proactiveNotificationId: Int? = null,
	@JvmField var hasSendReferralInfo: Int? = null,
) {
	/** The notification the conversation was opened from. */
	var notificationId by ::proactiveNotificationId

	/** The notification whose referral is still to be sent with the conversation. */
	var referralNotificationId by ::hasSendReferralInfo
}
