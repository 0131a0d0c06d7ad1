package app.media

import app.media.model.MediaType
import coil.ImageLoader

/** Opens a media URL full screen. */
fun interface MediaViewer {
    fun open(url: String, type: MediaType, animated: Boolean, label: String?)
}

/** Coil's [loader] that is an image cell's viewer too: [open] hands the image's URL to [onOpen]. */
class ViewingImageLoader(loader: ImageLoader, private val onOpen: (String) -> Unit) : ImageLoader by loader, MediaViewer {
    override fun open(url: String, type: MediaType, animated: Boolean, label: String?) = onOpen(url)
}
