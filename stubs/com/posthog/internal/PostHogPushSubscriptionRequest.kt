// Stand-in: PostHog's push-subscription request body and the Gson type token of its serialize call (PostHog's
// Android SDK is not served).
package com.posthog.internal

import com.google.gson.reflect.TypeToken

data class PostHogPushSubscriptionRequest(val api_key: String, val distinct_id: String, val token: String?, val platform: String) {
    companion object {
        /** A copy with [token] in place of the request's. */
        @JvmStatic
        fun a(request: PostHogPushSubscriptionRequest, token: String?) = request.copy(token = token)
    }
}

class `PostHogApi$sendPushSubscription$lambda$7$$inlined$serialize$1` : TypeToken<PostHogPushSubscriptionRequest>()
