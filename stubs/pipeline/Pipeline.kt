// Stand-ins: CameraX camera-pipe internals (not served): the pipeline host with its presence monitor and handler
// thread, its serial executor, requests, stages and the pool keys.
package pipeline

import android.os.HandlerThread
import presence.PresenceMonitor
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

class PipelineHost(@JvmField val presenceMonitor: PresenceMonitor, @JvmField val handlerThread: HandlerThread?, @JvmField val executor: Executor)

/** Runs work on [delegate], one task at a time. */
class SerialExecutor(@JvmField val delegate: ExecutorService) : Executor by delegate {
    @JvmField val lock = Any()
}

class PipelineRequest

class PipelineStage

fun interface RequestProcessor {
    fun process(request: PipelineRequest)
}

data class PoolKey(@JvmField val id: String, @JvmField val format: Int)
