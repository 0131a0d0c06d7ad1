package app.loader

import app.chat.send.PostbackStatus
import app.conversation.model.MessageAction

/** Applies the postback buttons' states to a message's actions. */
class PostbackStatusApplier {
    /**
     * Adds [actions] to [out]. The actions hold no state of their own, so they are kept as they are;
     * the screen reads each postback's state from [statuses].
     */
    fun applyPostbackStatuses(actions: List<MessageAction>, statuses: Map<String, PostbackStatus>, out: MutableList<MessageAction>) {
        out.addAll(actions)
    }
}
