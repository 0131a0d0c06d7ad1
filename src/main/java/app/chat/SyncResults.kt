package app.chat

import app.conversation.model.ActivityEvent
import app.conversation.model.Conversation
import app.conversation.model.Message
import app.lorlavex.store.ChannelBase

/** An activity event applied to its conversation. */
data class ActivityEventResult(val event: ActivityEvent, val conversation: Conversation) : ConversationResult()

/** The user fetched by external id, or the failure. */
data class UserDataResult(val result: ChannelBase) : ConversationResult()

/** The saved push token, or the failure. */
data class PushTokenResult(val result: ChannelBase) : ConversationResult()

/** A message as the store now holds it. */
data class MessageUpdatedResult(val message: Message) : ConversationResult()

/** The conversation asked for; [fromStore] tells whether it came from the store rather than the network. */
data class GetConversationResult(val result: ChannelBase, val fromStore: Boolean) : ConversationResult()

/** The refreshed conversation, or the failure. */
data class RefreshConversationResult(val result: ChannelBase) : ConversationResult()

/** The user already logged in with that JWT. */
data class ExistingUserResult(val result: ChannelBase) : ConversationResult()

/** The activity sent, or the failure. */
data class SendActivityResult(val result: ChannelBase) : ConversationResult()

/** The user with its new properties, or the failure. */
data class SetUserPropertiesResult(val result: ChannelBase) : ConversationResult()

/** The session token of the reloaded user. */
data class SessionTokenResult(val sessionToken: String) : ConversationResult()

/** The app's messaging settings, or the failure. */
data class SettingsResult(val result: ChannelBase) : ConversationResult()

/** What a conversation-kit call gave its caller: its [result]. */
data class ImageLoadSuccess(val result: ChannelBase) : ConversationResult()
