// Stand-in: CameraX's executors (not served): the main thread's.
package app.executors

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object CameraExecutors {
    fun mainThreadExecutor(): Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}
