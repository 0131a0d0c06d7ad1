package app.files

import android.app.DownloadManager
import android.content.Context
import app.downloader.DownloadRequests
import downloads.DownloadOwner
import kotlinx.coroutines.CoroutineScope

/** Where attachments are downloaded: [context]'s DownloadManager ([owner]), watched on [scope]. */
class FileManager(val context: Context, val scope: CoroutineScope) {
    val owner = DownloadOwner(context.getSystemService(DownloadManager::class.java)!!)

    /** Queues [url] as DownloadRequests does; a header without a value is left out. */
    fun enqueue(url: String, name: String, visibility: Int, location: StorageLocation, directory: String, mimeType: String? = null, headers: Map<String, String?>) =
        DownloadRequests.enqueue(this, url, name, visibility, location, directory, mimeType, headers.filterValues { it != null }.mapValues { it.value!! })
}

/** Where a download is saved. */
enum class StorageLocation {
    /** The app's own folder on external storage. */
    APPLICATION_EXTERNAL_STORAGE,

    /** The device's shared folder of that kind (Downloads, say). */
    PUBLIC_EXTERNAL_STORAGE,
}
