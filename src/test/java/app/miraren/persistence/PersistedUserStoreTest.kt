package app.miraren.persistence

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import storage.Storage
import zendesk.conversationkit.android.model.User

class PersistedUserStoreTest {
    /** A Storage kept in memory, recording the type each key was written as. */
    private class MemoryStorage : Storage {
        val values = mutableMapOf<String, Pair<Any?, Class<*>>>()

        override fun <T> get(key: String, type: Class<T>): T? = type.cast(values[key]?.first)

        override fun set(key: String, value: Any?, type: Class<*>) {
            values[key] = value to type
        }
    }

    @Test
    fun saveUserWritesTheUserUnderPersistedUser() {
        val storage = MemoryStorage()
        val store = PersistedUserStore(storage)
        runBlocking {
            store.saveUser(User("u1"))
            store.saveUser(User("u2"))
        }
        assertEquals(User("u2") to User::class.java, storage.values["PERSISTED_USER"])
    }
}
