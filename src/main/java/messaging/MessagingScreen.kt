package messaging

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The messaging screen to open; saved and restored as JSON under the serial names below.
 */
@Serializable
@SerialName("zendesk.android.messaging.MessagingScreen")
sealed class MessagingScreen

/** One conversation; [exitAction] says where leaving it goes. */
@Serializable
@SerialName("zendesk.android.messaging.MessagingScreen.Conversation")
data class ScreenComponent(val exitAction: ExitActionType) : MessagingScreen()

@Serializable
@SerialName("zendesk.android.messaging.MessagingScreen.ConversationsList")
object ConversationsListScreen : MessagingScreen()

@Serializable
@SerialName("zendesk.android.messaging.MessagingScreen.MostRecentActiveConversation")
data class MostRecentActiveConversation(val exitAction: ExitActionType = ExitActionType.MOST_RECENT_ACTIVE_CONVERSATION) : MessagingScreen()

@Serializable
@SerialName("zendesk.android.messaging.MessagingScreen.NewConversation")
data class NewConversation(val exitAction: ExitActionType) : MessagingScreen()

/** Where leaving a conversation screen goes. */
@Serializable
@SerialName("zendesk.android.messaging.MessagingScreen.ExitAction")
enum class ExitActionType { MOST_RECENT_ACTIVE_CONVERSATION, CONVERSATION_LIST }

/** [ScreenComponent]'s generated serializer, under the name R8 left. */
object ScreenComponentDescriptor {
    @JvmField
    val INSTANCE: KSerializer<ScreenComponent> = ScreenComponent.serializer()
}

/** [MostRecentActiveConversation]'s generated serializer, under the name R8 left. */
object ConversationsScreenSerializer {
    @JvmField
    val INSTANCE: KSerializer<MostRecentActiveConversation> = MostRecentActiveConversation.serializer()
}

/** [NewConversation]'s generated serializer, under the name R8 left. */
object ScreenSerializerB {
    @JvmField
    val INSTANCE: KSerializer<NewConversation> = NewConversation.serializer()
}
