// Stand-in: CameraX's main-thread check (Threads.checkMainThread), not served.
package guard

import android.os.Looper

object ThreadGuard {
    @JvmStatic fun verify() = check(Looper.myLooper() == Looper.getMainLooper()) { "Not in application's main thread" }
}
