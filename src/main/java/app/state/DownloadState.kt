package app.state

import java.io.File

/** Where the download of an attachment stands. */
sealed class DownloadState {
    /** The download is running. */
    object InProgress : DownloadState()

    /** The attachment is in [file]. */
    data class Downloaded(val file: File) : DownloadState()
}
