/*
 * Refreshes the conversation screen's child renderings from the screen view's current rendering,
 * one kind per type value. Types 0 and 1 handle the header, with 0 passing its state through 1.
 * Type 2 handles load-more requests, 3 the connection banner, 4 the message log, 5 the composer, 6
 * the loading indicator and any higher value the wait-time banner. Most branches copy the incoming
 * rendering into a builder and then overwrite state and callbacks with the screen's. The screen
 * rendering must therefore be up to date whenever invoke runs.
 */
package app.chat.send

import app.conversation.model.Message
import app.messagelog.MessageLogConfig
import app.messagelog.MessageLogState
import app.miraren.core.database.d_2
import bannerbuilder.ConnectionBannerBuilder
import binder.ConversationBinder
import collectionutil.ListHelper
import composer.MessageComposerRendering
import composer.MessageComposerState
import connection.ConnectionStatus
import connectionbanner.ConnectionBannerRendering
import connectionbanner.ConnectionBannerState
import connectionbanner.ConnectionBannerStyle
import conversation.ui.ConversationHeaderState
import conversation.ui.ConversationUiConfig
import endmenu.EndConversationMenuState
import composer.ComposerRenderingBuilder
import loading.LoadingRendering
import loading.LoadingState
import waittime.WaitTimeBannerRendering
import waittime.WaitTimeBannerState
import zendesk.messaging.android.internal.conversationscreen.ConversationScreenView

/**
 * Updates one of the conversation screen's child renderings from the screen's current rendering;
 * [type] selects which one.
 */
class ConversationRenderingMapper(
    @JvmField val view: ConversationScreenView,
    @JvmField val type: Int
) : Function1<Any?, Any?> {

    /**
     * The argument's expected type depends on the branch: a header config, a header state, a
     * Boolean, a connection banner, a message log config or a composer rendering. Branch 6 and
     * higher ignore it. A mismatched argument fails the cast with an exception.
     */
    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> {
                val rendering = p1 as ConversationUiConfig
                val builder = d_2(8)
                builder.y = rendering.onBackButtonClicked
                builder.Y_3 = rendering.state
                val state = builder.Y_3 as ConversationHeaderState
                // The header state goes through a new mapper of type 1 for the same view. That
                // mapper fills title, description, logo, subtitle, avatar and colors from the
                // screen state.
                builder.Y_3 = ConversationRenderingMapper(view, 1).invoke(state) as ConversationHeaderState
                val screenRendering = view.rendering
                // These values are assigned after the ones taken from the incoming config, so the
                // screen rendering's handlers win wherever both set the same builder field.
                builder.y = screenRendering.onBackButtonClicked
                builder.X = screenRendering.onMenuItemClicked
                ConversationUiConfig(builder)
            }
            1 -> {
                val state = p1 as ConversationHeaderState
                val screenState = view.rendering.state
                val theme = screenState.messagingTheme
                // primaryColor and onPrimaryColor each fill two positional slots. The back and
                // menu buttons and the end-conversation menu take their colors from the theme's
                // message and action colors.
                state.copy(
                    screenState.title,
                    screenState.description,
                    screenState.logoUrl,
                    screenState.subtitle,
                    screenState.avatar,
                    theme.primaryColor,
                    theme.primaryColor,
                    theme.onPrimaryColor,
                    theme.onPrimaryColor,
                    backButtonColor = theme.messageColor,
                    menuButtonColor = theme.messageColor,
                    endConversationMenuState = EndConversationMenuState(
                        theme.messageColor,
                        theme.messageColor,
                        theme.onMessageColor,
                        theme.actionColor,
                        theme.onActionColor
                    )
                )
            }
            2 -> {
                // This branch is reached through the message log's onLoadMore, which branch 4
                // wires here. The Boolean tells whether more history should be fetched.
                val shouldLoadMore = p1 as Boolean
                val conversation = view.rendering.state.conversation
                // Nothing is requested when there is no conversation yet or the flag is false. The
                // branch always returns Unit because its only effect is the call below.
                if (conversation != null && shouldLoadMore) {
                    // Older messages are requested before the first loaded message.
                    val timestamp = (ListHelper.first(conversation.messages) as Message).timestamp()
                    view.rendering.onLoadMoreMessages.invoke(timestamp)
                }
                Unit
            }
            3 -> {
                val rendering = p1 as ConnectionBannerRendering
                // The builder first receives the incoming retry handler and state. The retry
                // handler is then replaced with the screen's, so only the state carries over.
                val builder = ConnectionBannerBuilder(13)
                builder.onRetryClicked = rendering.onRetryClicked
                builder.state = rendering.state
                builder.onRetryClicked = view.rendering.onRetryClicked
                val state = builder.state as ConnectionBannerState
                // Each connection status selects a banner style. DISCONNECTED gives DISCONNECTED,
                // CONNECTING gives RECONNECTING and CONNECTED gives RECONNECTED. Any other status
                // falls through to CONNECTED.
                val bannerStyle = when (view.rendering.state.connectionStatus) {
                    ConnectionStatus.DISCONNECTED -> ConnectionBannerStyle.DISCONNECTED
                    ConnectionStatus.CONNECTING -> ConnectionBannerStyle.RECONNECTING
                    ConnectionStatus.CONNECTED -> ConnectionBannerStyle.RECONNECTED
                    else -> ConnectionBannerStyle.CONNECTED
                }
                val theme = view.rendering.state.messagingTheme
                // Only the style depends on the connection status. Error, success and their text
                // colors always come from the current theme.
                builder.state = state.copy(
                    bannerStyle,
                    theme.errorColor,
                    theme.onBackgroundColor,
                    theme.successColor,
                    theme.onSuccessColor
                )
                ConnectionBannerRendering(builder)
            }
            4 -> {
                val rendering = p1 as MessageLogConfig
                // Every field is first copied from the incoming config, so a field that is not
                // reassigned below keeps its previous value.
                val builder = ConversationBinder(2)
                builder.onReplyActionSelected = rendering.onReplyActionSelected
                builder.onFailedMessageClicked = rendering.onFailedMessageClicked
                builder.uriHandler = rendering.uriHandler
                builder.onFormFocusChangedListener = rendering.onFormFocusChangedListener
                builder.onFormDisplayedFieldsChanged = rendering.onFormDisplayedFieldsChanged
                builder.onLoadMore = rendering.onLoadMore
                builder.onRetryLoadMoreClicked = rendering.onRetryLoadMoreClicked
                builder.onSeeLatestClickedListener = rendering.onSeeLatestClickedListener
                builder.onCopyTextAction = rendering.onCopyTextAction
                builder.onFileAttachmentClicked = rendering.onFileAttachmentClicked
                builder.state = rendering.state
                val screenState = view.rendering.state
                // The state is rebuilt entirely from the screen state, discarding the config's
                // state. Entries, displayed form fields, scroll and announce flags, postback error
                // and last-read id therefore all track the screen.
                builder.state = MessageLogState(
                    screenState.messageLogEntryList,
                    screenState.mapOfDisplayedFields,
                    screenState.scrollToBottom,
                    screenState.shouldAnnounceMessage,
                    screenState.showPostbackErrorBanner,
                    screenState.postbackErrorText,
                    screenState.messagingTheme,
                    screenState.lastReadEntryId
                )
                // Callbacks are then taken from the screen rendering. This includes handlers the
                // incoming config does not carry, such as webViewUriHandler, onCarouselAction,
                // onSendPostbackMessage and onFormCompleted.
                builder.onReplyActionSelected = view.rendering.onReplyActionSelected
                builder.onFailedMessageClicked = view.rendering.onFailedMessageClicked
                builder.uriHandler = view.rendering.uriHandler
                builder.webViewUriHandler = view.rendering.webViewUriHandler
                builder.onCarouselAction = view.rendering.onCarouselAction
                builder.onSendPostbackMessage = view.rendering.onSendPostbackMessage
                builder.onCopyTextAction = view.rendering.onCopyTextAction
                builder.onFormCompleted = view.rendering.onFormCompleted
                builder.onFormFocusChangedListener = view.rendering.onFormFocusChangedListener
                builder.onFormDisplayedFieldsChanged = view.rendering.onFormDisplayedFieldsChanged
                // Load-more requests go to branch 2 of a new mapper for this view. That branch
                // asks the screen for messages older than the first loaded message's timestamp.
                builder.onLoadMore = ConversationRenderingMapper(view, 2)
                builder.onRetryLoadMoreClicked = ConversationScreenCallback(view, 2)
                builder.onSeeLatestClickedListener = view.rendering.onSeeLatestClickedListener
                builder.onFileAttachmentClicked = view.rendering.onFileAttachmentClicked
                MessageLogConfig(builder)
            }
            5 -> {
                val rendering = p1 as MessageComposerRendering
                val builder = ComposerRenderingBuilder(19)
                builder.onSendButtonClicked = rendering.onSendButtonClicked
                builder.onTyping = rendering.onTyping
                builder.onTextChanges = rendering.onTextChanges
                builder.state = rendering.state
                // The screen rendering's send, attach, typing and text-change handlers replace
                // those copied from the incoming rendering. The attach handler exists only on the
                // screen side.
                builder.onSendButtonClicked = view.rendering.onSendButtonClicked
                builder.onAttachButtonClicked = view.rendering.onAttachButtonClicked
                builder.onTyping = view.rendering.onTyping
                builder.onTextChanges = view.rendering.onTextChanges
                val screenState = view.rendering.state
                val theme = screenState.messagingTheme
                // The composer is enabled only while chat input is not blocked, so blockChatInput
                // true gives false here. Attachment flags, theme colors and the saved composer
                // text come straight from the screen state.
                builder.state = MessageComposerState(
                    !screenState.blockChatInput,
                    screenState.gallerySupported,
                    screenState.cameraSupported,
                    screenState.attachmentsEnabled,
                    // 8 hides the composer (View.GONE), 0 shows it (View.VISIBLE).
                    if (screenState.hideComposer) 8 else 0,
                    4096,
                    theme.backgroundColor,
                    theme.onBackgroundColor,
                    theme.onBackgroundColor,
                    theme.backgroundColor,
                    theme.onBackgroundColor,
                    theme.messageColor,
                    theme.onMessageColor,
                    screenState.composerText
                )
                MessageComposerRendering(builder)
            }
            6 -> {
                val screenState = view.rendering.state
                // The indicator shows only while the status is LOADING, and every other status
                // hides it. The spinner color follows the theme's onBackgroundColor.
                val isLoading = screenState.status == ConversationScreenStatus.LOADING
                val progressColor = screenState.messagingTheme.onBackgroundColor
                LoadingRendering(LoadingState(progressColor, isLoading))
            }
            else -> {
                // The wait-time banner is built fresh from the screen state's banner type and
                // theme colors. The argument is not read.
                val screenState = view.rendering.state
                val theme = screenState.messagingTheme
                WaitTimeBannerRendering(
                    WaitTimeBannerState(
                        screenState.waitTimeBannerType,
                        theme.elevatedColor,
                        theme.onElevatedColor,
                        theme.backgroundColor
                    )
                )
            }
        }
    }
}
