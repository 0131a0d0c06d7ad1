/*
 * Builds the conversation screen's view state by copying the current one, with fields taken from
 * the chat state and the handler's messaging settings.
 */
package app.dispatch

import app.chat.send.ChatState
import app.chat.send.ConversationScreenHandler
import app.ui.theme.PropertyKey
import zendesk.messaging.android.internal.conversationscreen.ConversationScreenViewState

/**
 * One-argument lambda whose [kind] selects the body; [arg0] and [arg1] hold what it captured. Kind 16
 * gives the conversation screen's state for the view model's state [arg1], themed by the handler [arg0].
 */
class CapturingLambda(val kind: Int, val arg0: Any?, val arg1: Any?) : (Any?) -> Any? {
    /**
     * The body never looks at kind, so every instance builds this state; wrong types in p1, arg0
     * or arg1 throw ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        val handler = arg0 as ConversationScreenHandler
        val state = arg1 as ChatState
        val settings = handler.messagingSettings
        // Title and description fall back to the settings when the chat state's text is null.
        // Input is blocked if either flag asks for it, so blockChatInput=false with
        // isInputEnabled=false still gives true. Attachments are enabled only once a
        // conversationId is known.
        return (p1 as ConversationScreenViewState).copy(
            title = state.greetingText ?: settings.title,
            description = state.messageText ?: settings.description,
            logoUrl = state.richMessageText,
            messagingTheme = PropertyKey.resolve(handler.attachmentIntentLauncher.activity, settings, null, null),
            conversation = state.conversation,
            connectionStatus = state.connectionStatus,
            messageLogEntryList = state.messageLog,
            mapOfDisplayedFields = state.mapOfDisplayedFields,
            showPostbackErrorBanner = state.showPostbackErrorBanner,
            blockChatInput = state.blockChatInput || !state.isInputEnabled,
            gallerySupported = true,
            cameraSupported = true,
            attachmentsEnabled = state.conversationId != null,
            hideComposer = !state.showComposer,
            composerText = state.composerText,
            status = state.status,
            bottomSheetVisible = state.showDeniedPermission,
        )
    }
}
