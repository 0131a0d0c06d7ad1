package app.attachment

import app.state.DownloadState
import java.io.File

/** An attachment waiting to be uploaded from [file]. */
class PendingUpload(val file: File)

/** An attachment whose download is running. */
typealias DownloadInProgress = DownloadState.InProgress

/** An attachment downloaded to [DownloadState.Downloaded.file]. */
typealias DownloadedFile = DownloadState.Downloaded
