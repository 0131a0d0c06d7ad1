package actions

import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import platform.AttachmentIntentLauncher
import java.io.File

/** R8's merged action of the conversation screen; [kind] tells which. None has a caller yet. */
class BasicAction(@JvmField val kind: Int)

/** R8's merged media action of the conversation screen; [kind] tells which. None has a caller yet. */
class MediaAction(@JvmField val kind: Int)

/**
 * Kind 1 takes a photo: the camera writes it to a new file of the cache, shared through the
 * app's FileProvider, and [callback] gets the camera's result.
 */
class LaunchAction(@JvmField val kind: Int, private val launcher: AttachmentIntentLauncher, private val callback: (Any?) -> Unit) : () -> Unit {
    override fun invoke() {
        val activity = launcher.activity
        val photo = File(File(activity.cacheDir, "zendesk").apply { mkdirs() }, "photo_${System.currentTimeMillis()}.jpg")
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".zendesk.messaging.provider", photo)
        launcher.photo = photo
        launcher.photoUri = uri
        launcher.onCameraResult = callback
        launcher.cameraLauncher.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION))
    }
}

/** An action a text cell offers on its text (copy ...), under [title]. */
data class CellAction(val title: String)
