// Stand-in: CameraX's suspending await of a future (not served), handed on to kotlinx-coroutines' await.
package awaiting

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.future.await

object ResultAwaiter {
    suspend fun await(future: CompletableFuture<*>): Any? = future.await()
}
