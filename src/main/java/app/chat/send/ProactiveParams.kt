package app.chat.send

/**
 * Both fields default to null and stay mutable after construction.
 */
data class ProactiveParams(
	@JvmField var proactiveNotificationId: Int? = null,
	@JvmField var hasSendReferralInfo: Int? = null,
)
