package eventloading

import androidx.lifecycle.a0_2
import app.analytics.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.ListSerializer

/** R8's merged block; kind 0 reads the analytics events [storage] keeps (none while there are none). */
class StoredEventsLambda(private val storage: a0_2, val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        storage.y.get("AnalyticsStorage.KEY_ANALYTICS_EVENTS_ID", String::class.java)
            ?.let { storage.Y_3.decodeFromString(ListSerializer(AnalyticsEvent.serializer()), it) } ?: emptyList<AnalyticsEvent>()
}
