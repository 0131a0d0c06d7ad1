package app.fields

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The conversation fields that go with the next message; changes run one at a time on [context]. */
class ConversationFieldStore {
    val context: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)
    val fields: MutableMap<String, Any> = ConcurrentHashMap()

    /** Replaces the fields with [metadata] (its null values left out). */
    fun setMetadata(metadata: Map<*, *>) {
        fields.clear()
        metadata.forEach { (key, value) -> if (value != null) fields[key as String] = value }
    }
}
