// Stand-in: PostHog's internal API client (PostHogApi), its config and serializer (PostHog's Android SDK is
// not served); the serializer's engine is the real Gson.
package app.analytics

import com.google.gson.Gson

class ApiClient(val config: ApiConfig) {
    /** What was logged, "url: body" each. */
    val log = ArrayList<String>()

    fun logRequest(url: String, body: Any) {
        log.add("$url: $body")
    }
}

class ApiConfig(private val serializer: ApiSerializer = ApiSerializer(Gson())) {
    fun serializer() = serializer
}

class ApiSerializer(val engine: Gson)
