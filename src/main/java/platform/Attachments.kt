package platform

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity

/** Opens the links of the message log. */
typealias UriHandler = app.source.LinkOpener

/** Opens the message log's web-view actions. */
typealias WebViewUriHandler = app.source.WebViewOpener

/** The intents of the attachment menu. */
class AttachmentIntents {
    /** The screen's context, whose package manager tells which intents resolve. */
    lateinit var context: android.content.Context

    /** Picks any number of files of any type. */
    fun galleryIntent(): Intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        .addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
}

/**
 * Starts the camera and the file picker for [activity]'s screen; each launcher's result goes to
 * the callback set with its launch.
 */
class AttachmentIntentLauncher(val activity: FragmentActivity, val galleryLauncher: ActivityResultLauncher<Intent>, val cameraLauncher: ActivityResultLauncher<Intent>) {
    var onGalleryResult: ((ActivityResult) -> Unit)? = null
    var onCameraResult: ((ActivityResult) -> Unit)? = null

    /** The file the camera writes the photo to, and its content URI. */
    var photo: java.io.File? = null
    var photoUri: android.net.Uri? = null
}
