// Stand-ins: Guava's AsyncCallable (a future made on call), and an executor that submits a task for a
// ListenableFuture (Guava's ListeningExecutorService); the submitting one hands on to Guava's.
package concurrent

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.ListeningExecutorService

fun interface FutureCallable {
    fun call(): ListenableFuture<*>
}

typealias ListeningExecutor = ListeningExecutorService
typealias SubmittingExecutor = ListeningExecutorService
