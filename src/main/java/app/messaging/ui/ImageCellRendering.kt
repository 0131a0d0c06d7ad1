package app.messaging.ui

import android.graphics.drawable.Drawable
import android.net.Uri
import media.ImageCellRenderingBuilder

/** An image cell's rendering: what it shows ([state]) and what a tap on it, or on its retry, does. */
class ImageCellRendering(builder: ImageCellRenderingBuilder = ImageCellRenderingBuilder(2)) {
    @Suppress("UNCHECKED_CAST")
    val onCellClicked = builder.onCellClicked as (Any?) -> Any?
    @Suppress("UNCHECKED_CAST")
    val onRetryClicked = builder.onRetryClicked as () -> Unit
    val state = builder.state as State

    /** The image (and its thumbnail) to load, its size, whether it failed or is on its way, and the placeholder until it comes. */
    data class State(
        val url: Uri? = null,
        val thumbnailUrl: Uri? = null,
        val contentType: String? = null,
        val showError: Boolean = false,
        val showProgress: Boolean = false,
        val width: Int = 0,
        val height: Int = 0,
        val heightOpen: Int = 0,
        val maxHeight: Int = 0,
        val placeholder: Drawable? = null,
    )
}
