package app.media

import app.media.model.MediaType

/** Opens a media URL full screen. */
fun interface MediaViewer {
    fun open(url: String, type: MediaType, animated: Boolean, label: String?)
}
