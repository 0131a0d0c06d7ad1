package app.chat.send

/** What the image viewer's view model gives its screen: the theme and the user's token (ImageViewerState). */
internal typealias ImageViewerUiState = ImageViewerState

/**
 * The image viewer's intent extras (ImageViewerIntentExtras.kt) as keys: the image's URL and the
 * private-attachment flag (read as showTitle), and their properties.
 */
internal object ImageViewerIntentExtras {
    val imageUrl = app.util.IntentExtraKey<String>("INTENT_URI")
    val showTitle = app.util.IntentExtraKey<Boolean>("INTENT_PRIVATE_ATTACHMENT_FLAG")
    val properties: Array<kotlin.reflect.KProperty<*>> = arrayOf(::imageUrl, ::showTitle)
}
