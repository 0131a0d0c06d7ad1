// Stand-in: PostHog's internal API client (PostHogApi), its config and serializer (PostHog's Android SDK is
// not served); the serializer's engine is the real Gson.
package app.analytics

import com.google.gson.Gson

class ApiClient(val config: ApiConfig) {
    /** What was logged, "url: body" each. */
    val log = ArrayList<String>()

    /** The push subscriptions sent: method, distinct id, token, provider, app id and identity token each. */
    val pushSubscriptions = ArrayList<List<String?>>()

    fun logRequest(url: String, body: Any) {
        log.add("$url: $body")
    }

    fun sendPushSubscription(method: String, distinctId: String, token: String, provider: String, appId: String, identityToken: String?) {
        pushSubscriptions += listOf(method, distinctId, token, provider, appId, identityToken)
    }
}

class ApiConfig(private val serializer: ApiSerializer = ApiSerializer(Gson()), val dateProvider: () -> java.util.Date = { java.util.Date() }) {
    fun serializer() = serializer
}

class ApiSerializer(val engine: Gson)
