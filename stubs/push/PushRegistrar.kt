// Stand-in: PostHog's push registrar (PostHogPushSubscriptionManager, also under R8's name Kd.C_2; not served); it
// keeps what it is asked to register and unregister, its send state, and what it was told failed.
package push

import com.posthog.internal.PostHogPushSubscriptionManager.PendingRecord
import com.posthog.internal.PostHogPushSubscriptionManager.PendingUnregister

class PushRegistrar(@JvmField val config: Config, @JvmField var pending: PendingRecord?) {
    class Config(@JvmField val identity: Identity) {
        @JvmField var optOut = false
        @JvmField var logger = Kd.t_2 {}
    }

    @JvmField var api = app.analytics.ApiClient(app.analytics.ApiConfig())
    @JvmField var appIds: () -> List<String>? = { null }
    @JvmField var pendingFile: java.io.File? = null
    @JvmField var failures = 0
    @JvmField var backoffMillis = 0L
    @JvmField var retryScheduled = false
    @JvmField val sending = java.util.concurrent.atomic.AtomicBoolean()
    val errors = mutableListOf<Throwable>()
    var nextSends = 0

    fun fail(error: Throwable) {
        errors += error
    }

    fun sendNext() {
        nextSends++
    }

    fun interface Identity {
        fun currentId(): String
    }

    val savedUnregisters = mutableListOf<PendingUnregister>()
    val unregistered = mutableListOf<PendingUnregister>()
    val registered = mutableListOf<List<String>>()

    fun pendingRecord() = pending

    fun savePendingUnregister(unregister: PendingUnregister) {
        savedUnregisters += unregister
    }

    fun unregister(unregister: PendingUnregister, persisted: Boolean) {
        unregistered += unregister
    }

    fun register(token: String, appId: String, provider: String) {
        registered += listOf(token, appId, provider)
    }
}
