package downloadprogress

import app.chat.DownloadProgressBlock
import app.files.FileManager

/** The watch of a transcript download: the attachment downloads' one (DownloadProgressBlock). */
fun DownloadProgressLambda(fileManager: FileManager, downloadId: Long, onRemoved: suspend (String) -> Unit, name: String) =
    DownloadProgressBlock(fileManager, downloadId, onRemoved, name, null)
