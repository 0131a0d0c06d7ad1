package mimes

import android.net.Uri
import java.net.URLConnection

object MimeTypes {
    /** The mime type of the file [uri] names, guessed from its name; any type when unknown. */
    fun of(uri: Uri): String = URLConnection.guessContentTypeFromName(uri.lastPathSegment) ?: "*/*"
}
