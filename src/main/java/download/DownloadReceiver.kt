package download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Hears that a download finished and hands its id to [onComplete]. [isRegistered] tells whether it
 * is registered already.
 */
class DownloadReceiver(private val onComplete: (Long) -> Unit) : BroadcastReceiver() {
    @Volatile var isRegistered = false

    override fun onReceive(context: Context, intent: Intent) {
        onComplete(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L))
    }
}
