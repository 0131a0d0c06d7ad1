// Stand-in: CameraX's already-completed futures (not served): kind 1 has failed with value as its cause, others hold value.
package futures

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

class ResolvedFuture(private val kind: Int, private val value: Any?) : Future<Any?> {
    override fun cancel(mayInterruptIfRunning: Boolean) = false
    override fun isCancelled() = false
    override fun isDone() = true
    override fun get(): Any? = if (kind == 1) throw ExecutionException(value as Throwable?) else value
    override fun get(timeout: Long, unit: TimeUnit) = get()
}
