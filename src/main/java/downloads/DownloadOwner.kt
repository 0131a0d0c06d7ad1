package downloads

import android.app.DownloadManager

/** Owns the attachment downloads enqueued on [manager]. */
class DownloadOwner(val manager: DownloadManager) {
    companion object {
        /** How long a download may take to start before it counts as stalled, in ms. */
        const val pollDelay: Long = 10_000L
    }
}
