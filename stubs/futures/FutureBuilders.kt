// Stand-in: CameraX's future builder (not served): a future of [block]'s result, run at once.
package futures

import java.util.concurrent.CompletableFuture

object FutureBuilders {
    fun build(block: () -> Any?): CompletableFuture<Any?> =
        CompletableFuture<Any?>().apply { runCatching(block).fold(::complete, ::completeExceptionally) }
}
