// Stand-in: Firebase Messaging's ServiceStarter (not served here): the messaging events waiting for
// the service, the service class name once resolved, and the wake-lock permission check.
package messaging

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

class ServiceStarter {
    @JvmField val messagingEvents = java.util.ArrayDeque<Any?>()
    @JvmField var serviceClassName: String? = null

    fun hasWakeLockPermission(context: Context) =
        context.checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED

    companion object {
        private val instance = ServiceStarter()

        @JvmStatic fun getInstance() = instance
    }
}
