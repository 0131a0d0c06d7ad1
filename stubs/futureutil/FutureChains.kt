// Stand-ins: CameraX's Futures.propagate (not served): [future]'s outcome goes to [completer]; and a merged
// runnable of its future chains (kind 21: the chain's failure callback on completion).
package futureutil

import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

object FutureChains {
    @JvmStatic
    fun propagate(cancelPropagation: Boolean, future: ListenableFuture<*>, completer: futures.Completer, executor: Executor) {
        Futures.addCallback(future, object : FutureCallback<Any?> {
            override fun onSuccess(result: Any?) { completer.set(result) }
            override fun onFailure(t: Throwable) { completer.setException(t) }
        }, executor)
    }
}

class IndexedRunnable(val kind: Int, val future: ListenableFuture<*>, val callback: FutureCallback<Any?>) : Runnable {
    override fun run() {
        try {
            callback.onSuccess(Futures.getDone(future))
        } catch (e: Exception) {
            callback.onFailure(e.cause ?: e)
        }
    }
}
