package state

import app.chat.SessionComponents
import app.conversation.model.ImageRecord

/** The client's user and the session started for it. */
class ClientState {
    var user: ImageRecord? = null
    var components: SessionComponents? = null
}
