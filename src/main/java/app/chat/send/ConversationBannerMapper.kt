/*
 * Builds an updated copy of a child rendering of the conversation screen, using the screen view's
 * current rendering and an Android context. The integer type picks the branch: 0 rebuilds a bottom
 * sheet, 1 a retry error and any other value a button banner. Each branch copies the incoming
 * rendering into a builder and replaces its state with strings, colors and flags taken from
 * resources or the screen state. It also attaches callbacks from the screen view before building
 * the new rendering.
 */
package app.chat.send

import android.content.Context
import android.text.Html
import bottomsheet.BottomSheetBuilder
import bottomsheet.BottomSheetRendering
import bottomsheet.BottomSheetState
import buttonbanner.ButtonBannerRendering
import buttonbanner.ButtonBannerState
import buttonbanner.ButtonBannerType
import retryerror.RetryErrorRendering
import retryerror.RetryErrorState
import zendesk.messaging.android.internal.conversationscreen.ConversationScreenView

/**
 * Updates the bottom sheet, retry error or button banner rendering, selected by [type],
 * with texts and colors from [context].
 */
class ConversationBannerMapper(
    @JvmField val view: ConversationScreenView,
    @JvmField val context: Context,
    @JvmField val type: Int
) : Function1<Any?, Any?> {

    /**
     * Takes the context first and always selects type 1, so callers using this constructor get the
     * retry error branch.
     */
    constructor(context: Context, view: ConversationScreenView) : this(view, context, 1)

    /**
     * The argument must be the rendering type of the selected branch. Any other value, including
     * null, makes the cast fail with an exception, so the caller has to pair each mapper with the
     * rendering it receives.
     */
    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> {
                val rendering = p1 as BottomSheetRendering
                val builder = BottomSheetBuilder()
                // Callbacks and state are copied from the incoming rendering first. The next two
                // assignments replace both callbacks with the screen's own, so only the state
                // survives from the argument.
                builder.onBottomSheetActionClicked = rendering.onBottomSheetActionClicked
                builder.onBottomSheetDismissed = rendering.onBottomSheetDismissed
                builder.state = rendering.state
                builder.onBottomSheetActionClicked = view.rendering.onBottomSheetActionClicked
                builder.onBottomSheetDismissed = view.rendering.onBottomSheetDismissed
                val state = builder.state as BottomSheetState
                val messageText = context.getString(2131886759)
                val actionText = context.getString(2131886845)
                val backgroundColor = context.getColor(2131100801)
                val textColor = context.getColor(2131100802)
                val actionColor = context.getColor(2131100800)
                // Texts and the three colors come from resources. Visibility follows the screen
                // state, so a bottom sheet that is hidden on the screen stays hidden after the
                // update.
                builder.state = state.copy(
                    messageText,
                    actionText,
                    view.rendering.state.bottomSheetVisible,
                    backgroundColor,
                    textColor,
                    actionColor
                )
                BottomSheetRendering(builder)
            }
            1 -> {
                val rendering = p1 as RetryErrorRendering
                val errorText = context.getString(2131886821)
                val builder = rendering.toBuilder()
                val state = builder.state as RetryErrorState
                // Both color arguments of the copy come from the theme's onBackgroundColor in the
                // screen's current state, not from resources as in branch 0.
                val color = view.rendering.state.messagingTheme.onBackgroundColor
                val retryText = context.getString(2131886780)
                builder.state = state.copy(view.rendering.state.messagingTheme.onBackgroundColor, color, errorText, retryText)
                builder.onRetryClicked = ConversationScreenCallback(view, 1)
                RetryErrorRendering(builder)
            }
            else -> {
                val rendering = p1 as ButtonBannerRendering
                // The postback error text is wrapped in bold tags before it goes into the format
                // string. Html.fromHtml then turns the result into styled text, so an error text
                // of Timeout shows up bold inside the localized sentence.
                val text = context.getString(2131886841, "<b>" + view.rendering.state.postbackErrorText + "</b>")
                val spanned = Html.fromHtml(text, 63)
                val builder = rendering.toBuilder()
                val state = builder.Y_3 as ButtonBannerState
                val screenState = view.rendering.state
                // A single flag drives both the banner's visibility and its close button. A
                // visible failure banner therefore always has a close button, and a hidden one
                // never does.
                val showBanner = screenState.showPostbackErrorBanner
                val theme = screenState.messagingTheme
                val backgroundColor = theme.bannerBackgroundColor
                val textColor = theme.onBannerColor
                // The banner type is fixed to FAILED_BANNER. The close button reuses the banner
                // text color, and both colors come from the theme rather than from resources.
                builder.Y_3 = state.copy(
                    ButtonBannerType.FAILED_BANNER,
                    showBanner = showBanner,
                    textColor = textColor,
                    backgroundColor = backgroundColor,
                    closeButtonColor = textColor,
                    text = spanned,
                    showCloseButton = showBanner
                )
                builder.X = ConversationScreenCallback(view, 0)
                ButtonBannerRendering(builder)
            }
        }
    }
}
