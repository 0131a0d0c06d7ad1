// Stand-in: CameraX's Threads (not served): checkMainThread fails off the main thread.
package threading

import android.os.Looper

object ThreadChecks {
    @JvmStatic
    fun checkMainThread() = check(Looper.getMainLooper().isCurrentThread) { "Not in application's main thread" }
}
