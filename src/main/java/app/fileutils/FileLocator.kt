package app.fileutils

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File

/** Finds downloaded files and their types. */
object FileLocator {
    /** The file [name] in the app's external [directory], if it is there. */
    fun findExisting(context: Context, name: String, directory: String): File? =
        File(context.getExternalFilesDir(directory), name).takeIf { it.exists() }

    /** The MIME type of [uri]'s extension, if known. */
    fun mimeTypeOf(uri: Uri): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
}
