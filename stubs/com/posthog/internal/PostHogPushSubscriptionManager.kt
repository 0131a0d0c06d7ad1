// Stand-in: PostHog's push-subscription records (PostHog's Android SDK is not served), under its names.
package com.posthog.internal

class PostHogPushSubscriptionManager {
    /** A push token waiting to be registered: provider [a], device token [d] and app id [b]. */
    data class PendingRecord(@JvmField val a: String, private val token: String, private val appId: String) {
        fun d() = token

        fun b() = appId
    }

    /** A registration of [distinctId] to remove. */
    data class PendingUnregister(val distinctId: String, val token: String, val appId: String, val provider: String)
}
