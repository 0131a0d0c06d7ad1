package app.chat

import app.conversation.model.ConversationType
import app.conversation.model.ImageRecord
import app.conversation.model.Message

/** Creates an anonymous user for this client. */
object CreateUser : ConversationAction()

/** Logs the current user out. */
object LogoutUser : ConversationAction()

/** Creates a conversation of [kind] for the user. */
data class CreateConversation(val name: String?, val kind: ConversationType, val metadata: Map<String, Any>?) : ConversationAction()

/** Fetches the user known by [externalId]. */
data class FetchUserData(val externalId: String) : ConversationAction()

/** Sets the user's properties (name, email, ...). */
data class SetUserProperties(val properties: Map<String, String>) : ConversationAction()

/** Checks that [user] is the one in the store. */
data class VerifyUser(val user: ImageRecord) : ConversationAction()

/** Saves the device's push token for the user. */
data class UpdatePushToken(val token: String) : ConversationAction()

/** Fetches the app's messaging settings. */
object FetchSettings : ConversationAction()

/** Empties the conversation fields waiting to be sent with the next message. */
object ClearConversationFields : ConversationAction()

/** Empties the store of proactive messages. */
object ClearProactiveMessages : ConversationAction()

/** Removes the proactive message [id]. */
data class RemoveProactiveMessage(val id: Int) : ConversationAction()

/** Asks for the proactive message [id]; the answer is a [GetProactiveMessage]. */
data class GetProactiveMessageAction(val id: Int) : ConversationAction()

/** Asks for the stored visit type; the answer is a [GetVisitType]. */
object RequestVisitType : ConversationAction()

/**
 * The attachment of [message] in [conversationId] moved to [state]: a PendingUpload is sent, any
 * other state is stored with the message.
 */
data class AttachmentStateChanged(val conversationId: String, val message: Message, val state: Any) : ConversationAction()

/** Fetches every conversation of the user again, as a reconnect does. */
object SyncStateAction : ConversationAction()

/** Asks the host app for a new JWT of a JWT user and keeps it. */
object RefreshTokenAction : ConversationAction()

/** The conversation API's requests that no handler takes: they have no effect. */
data class RenderItemAction(val index: Int) : ConversationAction()

data class LoadLocaleAction(val locale: Int?) : ConversationAction()

data class CaptureParams(val value: Int, val enabled: Boolean) : ConversationAction()

data class HandleEventAction(val eventId: Int) : ConversationAction()

data class ImageSize(val size: Int?) : ConversationAction()
