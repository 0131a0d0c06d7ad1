package app.files

import android.app.DownloadManager
import android.content.Context
import downloads.DownloadOwner
import kotlinx.coroutines.CoroutineScope

/** Where attachments are downloaded: [context]'s DownloadManager ([owner]), watched on [scope]. */
class FileManager(val context: Context, val scope: CoroutineScope) {
    val owner = DownloadOwner(context.getSystemService(DownloadManager::class.java)!!)
}

/** Where a download is saved. */
enum class StorageLocation {
    /** The app's own folder on external storage. */
    APPLICATION_EXTERNAL_STORAGE
}
