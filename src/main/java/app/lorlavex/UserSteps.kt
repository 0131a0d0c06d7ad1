package app.lorlavex

import app.chat.RequestOptionsBuilder
import app.conversation.model.ImageRecord

/** Works out the access level a signed-in user has. */
fun interface ImageResolver {
    fun resolve(user: ImageRecord): RequestOptionsBuilder?
}

/** The follow-up step for a user who already has conversations. */
class HasAttachments private constructor() {
    companion object {
        @JvmField val instance = HasAttachments()
    }
}
