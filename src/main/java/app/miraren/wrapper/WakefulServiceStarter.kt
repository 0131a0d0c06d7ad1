package app.miraren.wrapper

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.PowerManager

/** Starts a service while holding a partial wake lock, so the device stays awake until it runs. */
object WakefulServiceStarter {
    @JvmStatic
    fun startWakefulService(context: Context, intent: Intent): ComponentName? {
        val component = context.startService(intent) ?: return null
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "app:startService").acquire(60_000L)
        return component
    }
}
