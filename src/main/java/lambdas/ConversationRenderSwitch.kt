package lambdas

import app.chat.send.ChatState
import app.chat.send.ConversationScreenHandler
import app.chat.send.ConversationViewModel
import app.chat.send.LoadMoreMessages
import app.chat.send.RetryLoadConversation
import app.chat.send.SendTextMessage
import app.chat.send.ScreenInputListener
import app.ui.theme.PropertyKey
import kotlinx.coroutines.flow.update
import zendesk.messaging.android.internal.conversationscreen.ConversationScreenRendering
import zendesk.messaging.android.internal.conversationscreen.ConversationScreenViewState

/**
 * Kind 2: the conversation screen's rendering for the view model's [state], its actions going to
 * the view model and the [handler].
 */
class ConversationRenderSwitch(
    private val state: ChatState,
    private val handler: ConversationScreenHandler,
    private val viewModel: ConversationViewModel,
    private val kind: Int,
) : (ConversationScreenRendering) -> ConversationScreenRendering {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(rendering: ConversationScreenRendering): ConversationScreenRendering {
        val settings = handler.messagingSettings
        val launcher = handler.attachmentIntentLauncher
        val conversationId = state.conversationId
        return rendering.copy(
            state = ConversationScreenViewState(
                title = state.greetingText ?: settings.title,
                description = state.messageText ?: settings.description,
                logoUrl = state.richMessageText,
                messagingTheme = PropertyKey.resolve(launcher.activity, settings, null, null),
                conversation = state.conversation,
                connectionStatus = state.connectionStatus,
                messageLogEntryList = state.messageLog,
                showPostbackErrorBanner = state.showPostbackErrorBanner,
                blockChatInput = state.blockChatInput || !state.isInputEnabled,
                gallerySupported = true,
                cameraSupported = true,
                attachmentsEnabled = conversationId != null,
                hideComposer = !state.showComposer,
                composerText = state.composerText,
                status = state.status,
                bottomSheetVisible = state.showDeniedPermission,
            ),
            onBackButtonClicked = { (handler.onBackButtonClicked as (Any?) -> Any?)(null) },
            onSendButtonClicked = { text -> conversationId?.let { viewModel.handleEvent(SendTextMessage(text, it)) } },
            onAttachButtonClicked = { itemId -> (handler.onAttachMenuItemClicked as (Any?) -> Any?)(itemId) },
            onTyping = ScreenInputListener(handler, 2),
            onCopyTextAction = { text -> (handler.onCopyTextAction as (Any?) -> Any?)(text) },
            onLoadMoreMessages = { before -> conversationId?.let { viewModel.handleEvent(LoadMoreMessages(it, before.time / 1000.0)) } },
            onRetryClicked = { viewModel.handleEvent(RetryLoadConversation) },
            onDismissPostbackErrorBanner = { viewModel.uiState.update { it.copy(showPostbackErrorBanner = false) } },
            onBottomSheetActionClicked = { (handler.onDeniedPermissionActionClicked as () -> Any?)() },
            uriHandler = handler.uriHandler,
            webViewUriHandler = handler.webViewUriHandler,
        )
    }
}
