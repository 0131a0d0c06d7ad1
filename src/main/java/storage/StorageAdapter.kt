package storage

import java.util.UUID

/**
 * A [Storage] handed on to [storage]. Kind 0 is the client-wide storage, which also keeps this
 * install's client id; kind 1 is one user's storage, kind 2 the storage shared by the SDK's parts.
 */
class StorageAdapter(private val storage: Storage, val kind: Int) : Storage by storage {
    /** The id of this install, made and kept on first use. */
    fun clientId(): String =
        storage.get(CLIENT_ID, String::class.java) ?: UUID.randomUUID().toString().also { storage.set(CLIENT_ID, it, String::class.java) }

    private companion object {
        const val CLIENT_ID = "CLIENT_ID"
    }
}
