package app.miraren.core

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The notification library's foreground service. Its statics, guarded by [y]: the notification shown ([X]), its
 * id ([Y]), its hash ([Z]), the start intent ([w0]) and the foreground service type ([x0]).
 */
class ForegroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        @JvmField val y = Any()
        @JvmField var X: Any? = null
        @JvmField var Y = -1
        @JvmField var Z: String? = null
        @JvmField var w0: Any? = null
        @JvmField var x0 = 0
    }
}
