package app.chat.send

/** What the image viewer's view model gives its screen: the [title] and the theme's [colors]. */
data class ImageViewerUiState(val title: String?, val colors: ImageViewerColors)

class ImageViewerColors(val primary: Int)

/** The image viewer's intent extras as keys: the image's URL, whether to show the title, and their properties. */
internal object ImageViewerIntentExtras {
    val imageUrl = app.util.IntentExtraKey<String>("INTENT_URI")
    val showTitle = app.util.IntentExtraKey<Boolean>("INTENT_SHOW_TITLE")
    val properties: Array<kotlin.reflect.KProperty<*>> = arrayOf(::imageUrl, ::showTitle)
}
