package app.downloader

import android.app.DownloadManager
import android.net.Uri
import app.files.FileManager
import app.files.StorageLocation

/** Queues downloads on the DownloadManager. */
object DownloadRequests {
    /**
     * Queues [url] to be saved as [name] in [directory] of [location], with [visibility] for its
     * notification, [mimeType] and the request [headers]; gives the download's id.
     */
    fun enqueue(
        manager: FileManager,
        url: String,
        name: String,
        visibility: Int,
        location: StorageLocation,
        directory: String,
        mimeType: String?,
        headers: Map<String, String>,
    ): Long {
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(name)
            .setNotificationVisibility(visibility)
            .setMimeType(mimeType)
        when (location) {
            StorageLocation.APPLICATION_EXTERNAL_STORAGE -> request.setDestinationInExternalFilesDir(manager.context, directory, name)
            StorageLocation.PUBLIC_EXTERNAL_STORAGE -> request.setDestinationInExternalPublicDir(directory, name)
        }
        headers.forEach { (header, value) -> request.addRequestHeader(header, value) }
        return manager.owner.manager.enqueue(request)
    }
}
