package app.executors

import android.os.Handler
import android.os.Process
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Runs each task at once on the calling thread; [instance] is BridgeUtils.getDirectExecutor's singleton. */
class SharedDirectExecutor(@JvmField val kind: Int) : Executor {
    override fun execute(command: Runnable) = command.run()

    companion object {
        @Volatile @JvmField var instance: SharedDirectExecutor? = null
    }
}

/** Runs tasks on a shared pool of background threads (disk and network work). */
class SharedIoExecutor(@JvmField val kind: Int) : Executor by Executors.newCachedThreadPool() {
    companion object {
        @Volatile @JvmField var instance: SharedIoExecutor? = null
    }
}

/** Runs tasks on threads of foreground priority. */
class SharedHighPriorityExecutor(@JvmField val kind: Int) : Executor by Executors.newCachedThreadPool({ task ->
    Thread { Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND); task.run() }
}) {
    companion object {
        @Volatile @JvmField var instance: SharedHighPriorityExecutor? = null
    }
}

/** Posts each task to [handler]'s thread. */
class MainHandlerExecutor(@JvmField val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        handler.post(command)
    }
}

/** Holds the main-thread executor's singleton. */
object MainHandlerExecutorHolder {
    @Volatile @JvmField var instance: MainHandlerExecutor? = null
}
