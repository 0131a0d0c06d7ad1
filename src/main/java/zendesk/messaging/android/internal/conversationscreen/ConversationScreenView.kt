/*
 * Stacks the conversation screen's parts vertically and re-renders all of them from one
 * ConversationScreenRendering, which pairs the screen's state with the callbacks its parts call.
 * ConversationScreenView.render first applies the caller's update to the stored rendering, then
 * hands each child a mapper built around this view, so every child renders from the screen
 * rendering that was just stored. The two data classes only carry values: all fields default, so a
 * fresh rendering is all no-op callbacks, empty lists and the default theme. Every call re-renders
 * every part, whether or not its piece changed.
 */
package zendesk.messaging.android.internal.conversationscreen

import android.content.Context
import android.widget.LinearLayout
import app.chat.send.ConversationBannerMapper
import app.chat.send.ConversationRenderingMapper
import app.chat.send.ConversationScreenStatus
import app.conversation.model.Conversation
import app.ui.theme.MessagingTheme
import connection.ConnectionStatus
import platform.UriHandler
import platform.WebViewUriHandler
import rendering.ConversationScreenRenderer
import java.util.Date
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView
import zendesk.ui.android.conversation.header.ConversationHeaderView

/** What the conversation screen shows. */
data class ConversationScreenViewState(
    val title: String? = null,
    val description: String? = null,
    val logoUrl: String? = null,
    val subtitle: String? = null,
    val avatar: String? = null,
    val messagingTheme: MessagingTheme = MessagingTheme(0xFF1F73B7.toInt(), 0xFF2F3941.toInt(), 0xFFCC3340.toInt()),
    val conversation: Conversation? = null,
    val connectionStatus: ConnectionStatus? = null,
    val messageLogEntryList: List<Any?> = emptyList(),
    val mapOfDisplayedFields: Map<String, Any?> = emptyMap(),
    val scrollToBottom: Boolean = false,
    val shouldAnnounceMessage: Boolean = false,
    val showPostbackErrorBanner: Boolean = false,
    val postbackErrorText: String? = null,
    val lastReadEntryId: String? = null,
    val blockChatInput: Boolean = false,
    val gallerySupported: Boolean = false,
    val cameraSupported: Boolean = false,
    val attachmentsEnabled: Boolean = false,
    val hideComposer: Boolean = false,
    val composerText: String = "",
    val status: ConversationScreenStatus? = null,
    val waitTimeBannerType: Any? = null,
    val bottomSheetVisible: Boolean = false,
)

/** The conversation screen's rendering: its [state] and what each of its parts does. */
data class ConversationScreenRendering(
    val state: ConversationScreenViewState = ConversationScreenViewState(),
    val onBackButtonClicked: () -> Unit = {},
    val onMenuItemClicked: () -> Unit = {},
    val onLoadMoreMessages: (Date) -> Unit = {},
    val onRetryClicked: () -> Unit = {},
    val onRetryLoadMoreClicked: () -> Unit = {},
    val onDismissPostbackErrorBanner: () -> Unit = {},
    val onReplyActionSelected: (Any?) -> Unit = {},
    val onFailedMessageClicked: (Any?) -> Unit = {},
    val uriHandler: UriHandler? = null,
    val webViewUriHandler: WebViewUriHandler? = null,
    val onCarouselAction: (Any?, Any?) -> Unit = { _, _ -> },
    val onSendPostbackMessage: (Any?, Any?) -> Unit = { _, _ -> },
    val onCopyTextAction: (Any?) -> Unit = {},
    val onFormCompleted: (Any?, Any?) -> Unit = { _, _ -> },
    val onFormFocusChangedListener: (Any?) -> Unit = {},
    val onFormDisplayedFieldsChanged: (Any?) -> Unit = {},
    val onSeeLatestClickedListener: () -> Unit = {},
    val onFileAttachmentClicked: (Any?) -> Unit = {},
    val onSendButtonClicked: (String) -> Unit = {},
    val onAttachButtonClicked: (Int) -> Unit = {},
    val onTyping: () -> Unit = {},
    val onTextChanges: (String) -> Unit = {},
    val onBottomSheetActionClicked: () -> Unit = {},
    val onBottomSheetDismissed: () -> Unit = {},
)

/**
 * The conversation screen: header, banners, message log ([messageLog]), spinner, retry view, composer and
 * bottom sheet; each part renders its piece of the screen's rendering [rendering].
 */
class ConversationScreenView(context: Context) : LinearLayout(context), ConversationScreenRenderer {
    // Starts from the defaults, so until a caller renders, every callback does nothing.
    var rendering = ConversationScreenRendering()
    // The parts are created once and kept, so each render reaches the same child views.
    val header = ConversationHeaderView(context)
    val connectionBanner = ConnectionBannerView(context)
    val buttonBanner = ButtonBannerView(context)
    val waitTimeBanner = WaitTimeBannerView(context)
    val messageLog = MessageLogView(context)
    val loading = LoadingView(context)
    val retryError = RetryErrorView(context)
    val composer = MessageComposerView(context)
    val bottomSheet = BottomSheetView(context)

    init {
        // Children are added top to bottom in this order: header, three banners, log, then
        // spinner, retry view, composer and bottom sheet.
        orientation = VERTICAL
        listOf(header, connectionBanner, buttonBanner, waitTimeBanner).forEach { addView(it) }
        // Height 0 with weight 1 gives the message log all space left after the other parts are
        // measured, keeping the composer and sheet at the bottom.
        addView(messageLog, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        listOf(loading, retryError, composer, bottomSheet).forEach { addView(it) }
        // An identity update renders the defaults at once, so each child has a mapped rendering
        // before any caller renders.
        render { it }
    }

    override fun render(renderingUpdate: (ConversationScreenRendering) -> ConversationScreenRendering) {
        // The new rendering is stored before any mapper is created with this view, and before the
        // background is read from it.
        rendering = renderingUpdate(rendering)
        setBackgroundColor(rendering.state.messagingTheme.backgroundColor)
        // Each part gets its own mapper with this view and a number for that part, and is
        // re-rendered on every call.
        header.render(ConversationRenderingMapper(this, 0))
        connectionBanner.render(ConversationRenderingMapper(this, 3))
        messageLog.render(ConversationRenderingMapper(this, 4))
        composer.render(ConversationRenderingMapper(this, 5))
        loading.render(ConversationRenderingMapper(this, 6))
        waitTimeBanner.render(ConversationRenderingMapper(this, 7))
        // Banner mappers also receive the context.
        bottomSheet.render(ConversationBannerMapper(this, context, 0))
        buttonBanner.render(ConversationBannerMapper(this, context, 2))
        // The retry view shows only when loading the conversation failed.
        retryError.visibility = if (rendering.state.status == ConversationScreenStatus.FAILED) VISIBLE else GONE
        // The retry view is rendered even while hidden, so its texts are current when a FAILED
        // status shows it.
        retryError.render(ConversationBannerMapper(context, this))
    }
}
