package app.miraren.persistence

import app.miraren.core.i_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.Storage
import zendesk.conversationkit.android.model.User

class PersistedUserStore(storage: Storage) {
    // Single-threaded dispatcher so that writes to the stored user never overlap.
    private val serialDispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)

    /**
     * Backed by the storage under the key "PERSISTED_USER"; reads and writes go through the
     * delegate.
     */
    private var persistedUser: User? by i_2(storage, "PERSISTED_USER", User::class.java, 7)

    /**
     * Suspends until the write has run on the single-thread dispatcher, so concurrent saves apply
     * one at a time.
     */
    suspend fun saveUser(user: User) {
        withContext(serialDispatcher) {
            persistedUser = user
        }
    }

    /** The saved user, read on the same dispatcher as the writes. */
    suspend fun getUser(): User? = withContext(serialDispatcher) { persistedUser }
}
