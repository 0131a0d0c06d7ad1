package state

import android.content.Context
import app.chat.SessionComponents
import app.conversation.model.ImageRecord
import app.serialization.ModelJson

/**
 * The client's user and the session started for it. The user is kept in the install's preferences,
 * so the next initialise restores it.
 */
class ClientState {
    var user: ImageRecord? = null
    var components: SessionComponents? = null

    companion object {
        private const val PREFERENCES = "zendesk.messaging"
        private const val USER = "PERSISTED_USER"

        fun restore(context: Context): ImageRecord? =
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(USER, null)
                ?.let { ModelJson.json.decodeFromString(ImageRecord.serializer(), it) }

        fun persist(context: Context, user: ImageRecord) {
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(USER, ModelJson.json.encodeToString(ImageRecord.serializer(), user)).commit()
        }
    }
}
