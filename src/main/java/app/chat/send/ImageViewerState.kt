package app.chat.send

import app.ui.theme.MessagingTheme

/**
 * The theme and optional token the image viewer screen renders with.
 */
internal data class ImageViewerState(
    val messagingTheme: MessagingTheme,
    val authorizationToken: String?,
)
