// Stand-in: PostHog's push registrar (not served); it keeps what it is asked to register and unregister.
package push

import com.posthog.internal.PostHogPushSubscriptionManager.PendingRecord
import com.posthog.internal.PostHogPushSubscriptionManager.PendingUnregister

class PushRegistrar(@JvmField val config: Config, private val pending: PendingRecord?) {
    class Config(@JvmField val identity: Identity)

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
