package app.storage

import app.conversation.model.ImageRecord
import session.ActiveUser
import storage.Storage

/**
 * The session's user, kept in [active] and saved to the user's [storage]; it also keeps the push
 * token that waits for a user to be sent for.
 */
class UserStore(private val active: ActiveUser, private val storage: Storage) {
    @Volatile var pendingPushToken: String? = null

    fun getUser(): ImageRecord = active.user

    fun save(user: ImageRecord) {
        active.user = user
        storage.set(KEY, user, ImageRecord::class.java)
    }

    /** Reads the saved user back; without [force] only while the session has no user yet. */
    fun reload(force: Boolean) {
        if (force || active.user.id.isEmpty()) {
            storage.get(KEY, ImageRecord::class.java)?.let { active.user = it }
        }
    }

    /** Forgets the user: the session goes on without one. */
    fun clear() {
        active.user = ImageRecord("")
        storage.set(KEY, null, ImageRecord::class.java)
    }

    private companion object {
        const val KEY = "USER"
    }
}
