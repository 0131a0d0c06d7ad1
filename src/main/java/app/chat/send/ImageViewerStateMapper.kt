/*
 * Produces image viewer renderings and states for the image viewer activity. A kind-0 instance
 * copies the current rendering into a builder, replaces its state by running a kind-1 instance
 * with the same activity and UI state, and replaces the back handler with an activity action. The
 * kind-1 step takes the image URL from the activity's intent, the toolbar color from a color
 * resource, the status bar color from the theme and the token from the UI state.
 */
package app.chat.send

import builders.RenderingBuilder
import imageviewer.ImageViewerRendering
import imageviewer.ImageViewerState
import lambdas.ActivityAction
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity

/**
 * Kind 0 maps an [ImageViewerRendering]; any other kind maps an [ImageViewerState].
 */
internal class ImageViewerStateMapper(
    val activity: ImageViewerActivity,
    val uiState: ImageViewerUiState,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val currentRendering = value as ImageViewerRendering
                val builder = RenderingBuilder(11)
                builder.onBackPressed = currentRendering.onBackPressed
                builder.state = currentRendering.state
                val state = currentRendering.state
                val activity = this.activity
                // Mapping the state through the kind-1 branch means the URL, colors and token
                // always come from the intent and UI state, not from the previous rendering.
                builder.state = ImageViewerStateMapper(activity, uiState, 1).invoke(state) as ImageViewerState
                builder.onBackPressed = ActivityAction(7, activity)
                return ImageViewerRendering(builder)
            }
            else -> {
                val imageViewerState = value as ImageViewerState
                val activity = this.activity
                val intent = activity.intent
                val imageUrlExtra = ImageViewerIntentExtras.imageUrl
                val properties = ImageViewerIntentExtras.properties
                val imageUrl = imageUrlExtra.getValue(intent, properties[0])
                val uiState = this.uiState
                val title = uiState.authorizationToken
                val titleIntent = activity.intent
                val showTitleExtra = ImageViewerIntentExtras.showTitle
                // The token is given only when the intent's private-attachment flag is true. A
                // missing extra counts as false, which gives null.
                val shownTitle = if (!titleIntent.getBooleanExtra(showTitleExtra.key, false)) null else title
                val color = activity.getColor(2131100835)
                // The two colors come from different sources: the toolbar from a fixed resource
                // and the status bar from the messaging theme's primary color.
                val primaryColor = uiState.messagingTheme.primaryColor
                // The title, description and logo carry over unchanged from the incoming state.
                return ImageViewerState(
                    uri = imageUrl,
                    title = imageViewerState.title,
                    description = imageViewerState.description,
                    logo = imageViewerState.logo,
                    toolbarColor = color,
                    statusBarColor = primaryColor,
                    authorizationToken = shownTitle
                )
            }
        }
    }
}
