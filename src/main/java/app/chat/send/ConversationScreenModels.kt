package app.chat.send

import app.chat.connection.ConnectionError
import app.chat.log.MessageLogEntry
import app.chat.typing.TypingIndicator
import app.chat.typing.TypingIndicatorNone
import app.conversation.model.Conversation
import app.conversation.model.ImageRecord
import app.conversation.model.Message
import app.conversation.model.MessageContent
import app.lorlavex.store.DisconnectReason
import app.ui.LoadMoreStatus
import app.ui.LocalUri
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf

/** What the conversation screen shows. */
data class ChatState(
    val greetingText: String? = null,
    val messageText: String? = null,
    val richMessageText: String? = null,
    val isInputEnabled: Boolean = true,
    val errorMessage: String? = null,
    val blockChatInput: Boolean = false,
    val status: ConversationScreenStatus? = null,
    val messageLog: List<MessageLogEntry> = emptyList(),
    val conversation: Conversation? = null,
    val connectionStatus: DisconnectReason? = null,
    val composerText: String = "",
    val typingUser: TypingIndicator = TypingIndicatorNone,
    val showAttachmentMenu: Boolean = false,
    val loadMoreStatus: LoadMoreStatus = LoadMoreStatus.NONE,
    val showComposer: Boolean = true,
    val currentUserId: String? = null,
    val isComposerFocused: Boolean = false,
    val headerTitle: String? = null,
    val showDefaultHeader: Boolean = false,
    val postbackStatuses: ImmutableMap<String, PostbackStatus> = persistentMapOf(),
    val showDeniedPermission: Boolean = false,
    val showNewMessagesIndicator: Boolean = false,
    val hasNewMessageReceived: Boolean = false,
    val errorMessageKey: FailureKind? = null,
    val shouldEndChat: Boolean = false,
    val connectionError: ConnectionError? = null,
    val isPresenceClient: Boolean = false,
    val showPostbackErrorBanner: Boolean = false,
    val messagingTheme: app.ui.theme.MessagingTheme? = null,
    /** The fields that each form (by id) shows. */
    val mapOfDisplayedFields: Map<String, Any?> = emptyMap(),
    /** Whether an app takes the attachment intent, the device has a camera, and the loader shows. */
    val attachmentsEnabled: Boolean = false,
    val cameraSupported: Boolean = false,
    val loaderEnabled: Boolean = false,
) {
    companion object {
        /**
         * [state] with the values the screen computes (positions 7, 8 and 16 of [values]: attachments,
         * camera, loader); the other values and the trailing default mask are the screen's constants.
         */
        @JvmStatic
        fun copyDefault(state: ChatState, vararg values: Any?): ChatState =
            state.copy(attachmentsEnabled = values[7] as Boolean, cameraSupported = values[8] as Boolean, loaderEnabled = values[16] as Boolean)
    }

    val conversationId: String? get() = conversation?.id

    /** The realtime connection as the screen tells it: none reported yet is still connecting. */
    val state: ConnectionStatus
        get() = when (connectionStatus) {
            DisconnectReason.CONNECTED_REALTIME -> ConnectionStatus.Connected
            DisconnectReason.DISCONNECTED -> ConnectionStatus.Disconnected
            DisconnectReason.CONNECTED -> ConnectionStatus.Connected
            DisconnectReason.CONNECTING, null -> ConnectionStatus.Connecting
        }
}

enum class ConversationScreenStatus { LOADING, SUCCESS, FAILED }

typealias ScreenState = ConversationScreenStatus

/** A postback button's state: sent (VALID), answered (INVALID); RESET forgets all after a failure. */
enum class PostbackStatus { VALID, INVALID, RESET }

enum class ConnectionStatus { Connected, Connecting, Disconnected }

/** Why the screen blocks the chat. */
enum class FailureKind { FAILED }

/** The user's session started: the user it started for. */
typealias SessionEntry = ImageRecord

/** A message to send: its [content]. */
data class MessageAction(val content: MessageContent) : ConversationScreenAction()

/** What the user does on the conversation screen. */
abstract class ConversationScreenAction

data class SendTextMessage(
    val text: String,
    val conversationId: String,
    val metadata: Map<String, Any>? = null,
    val payload: String? = null,
) : ConversationScreenAction()

data class StartTyping(val conversationId: String) : ConversationScreenAction()

data class StopTyping(val conversationId: String) : ConversationScreenAction()

object MarkAsRead : ConversationScreenAction()

data class UpdateComposerFocus(val isFocused: Boolean) : ConversationScreenAction()

object HideAttachmentMenu : ConversationScreenAction()

object ShowAttachmentMenu : ConversationScreenAction()

/** A quick reply chosen: its [text] is sent. */
data class SendReply(val text: String, val conversationId: String) : ConversationScreenAction()

object RetryLoadConversation : ConversationScreenAction()

object DismissDeniedPermission : ConversationScreenAction()

data class PostbackButtonClicked(val actionName: String, val postbackId: String, val conversationId: String) : ConversationScreenAction()

object HideNewMessagesIndicator : ConversationScreenAction()

data class UploadFiles(val attachments: List<LocalUri>, val conversationId: String) : ConversationScreenAction()

object ProactiveMessageReplied : ConversationScreenAction()

object ClearNewMessagesDivider : ConversationScreenAction()

object DismissWaitTimeBanner : ConversationScreenAction()

/** A one-time effect the screen carries out. */
interface ConversationScreenEffect

/** A one-time event of the conversation screen. */
abstract class ConversationEvent {
    object Refresh : ConversationEvent()
}

/** The conversation has loaded for the first time. */
object ConversationLoadedEvent : ConversationEvent()

/** The user started or stopped typing in [conversationId]. */
sealed class TypingEvent {
    abstract val conversationId: String
}

data class TypingStarted(override val conversationId: String) : TypingEvent()

data class TypingStopped(override val conversationId: String) : TypingEvent()

