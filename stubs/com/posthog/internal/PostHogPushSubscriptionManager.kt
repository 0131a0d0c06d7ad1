// Stand-in: PostHog's push-subscription records (PostHog's Android SDK is not served), under its names.
package com.posthog.internal

class PostHogPushSubscriptionManager {
    /** A push token waiting to be registered: provider [a], device token [d] and app id [b]; once sent, for [distinctId]. */
    data class PendingRecord(@JvmField val a: String, private val token: String, private val appId: String, val distinctId: String? = null) {
        fun d() = token

        fun b() = appId

        companion object {
            /** [record] as sent for [distinctId]. */
            @JvmStatic fun a(record: PendingRecord, distinctId: String) = record.copy(distinctId = distinctId)
        }
    }

    /** A registration of [distinctId] to remove. */
    data class PendingUnregister(val distinctId: String, val token: String, val appId: String, val provider: String)
}
