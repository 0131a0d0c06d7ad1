package Z

import androidx.core.os.bundleOf
import app.chat.send.ConversationFragment

/** R8's holder of the conversation fragment's factory. */
object f_2 {
    /** The conversation screen of [conversationId] (null: the latest, or a new one when [startNew]). */
    @JvmStatic
    fun t(credentials: String, conversationId: String?, notificationId: Int?, startNew: Boolean, navigationLogic: String?) =
        ConversationFragment().apply {
            arguments = bundleOf(
                ConversationFragment.ARG_CREDENTIALS to credentials,
                "ConversationFragment.ARG_CONVERSATION_ID" to conversationId,
                "NOTIFICATION_ID" to notificationId,
                "ConversationFragment.ARG_SHOULD_START_DEFAULT_CONVERSATION" to startNew,
                "ConversationFragment.ARG_MESSAGING_SCREEN_NAVIGATION_LOGIC" to navigationLogic,
            )
        }
}
