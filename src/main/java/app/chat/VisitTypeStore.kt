package app.chat

import app.conversation.model.SendMode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.Storage

/**
 * Keeps whether this is the user's first visit or a repeat one in the user's [storage]; writes run
 * one at a time on [context]. A user never stored counts as a new visit.
 */
class VisitTypeStore(private val storage: Storage) {
    val context: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)

    var visitType: SendMode
        get() = storage.get(KEY, String::class.java)?.let(SendMode::valueOf) ?: SendMode.NEW
        set(value) = storage.set(KEY, value.name, String::class.java)

    suspend fun getVisitType(): SendMode = withContext(context) { visitType }

    fun clear() = storage.set(KEY, null, String::class.java)

    private companion object {
        const val KEY = "VISIT_TYPE"
    }
}
