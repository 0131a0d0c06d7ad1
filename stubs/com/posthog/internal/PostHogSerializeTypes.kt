// Stand-in: PostHog's batch body and the Gson type tokens its inlined serialize/writePending calls make (PostHog's
// Android SDK is not served); the tokens are real Gson TypeTokens.
package com.posthog.internal

import com.google.gson.reflect.TypeToken
import java.util.Date

/** A batch of events for [api_key], stamped with [sentAt] when sent. */
class PostHogBatchEvent(val api_key: String, val batch: List<Any?>, var sentAt: Date? = null)

class `PostHogApi$batch$lambda$2$$inlined$serialize$1` : TypeToken<PostHogBatchEvent>()

class `PostHogApi$sendLogs$lambda$5$$inlined$serialize$1` : TypeToken<Map<String, Any?>>()

class `PostHogPushSubscriptionManager$performSend$lambda$17$$inlined$writePending$1` : TypeToken<PostHogPushSubscriptionManager.PendingRecord>()
