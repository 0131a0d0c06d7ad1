package app.miraren.core.utility

import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

/** R8's future chain over [future] (Guava's FluentFuture): `b` transforms it asynchronously, `a` adds a listener. */
@Suppress("UNCHECKED_CAST")
class b(private val future: ListenableFuture<*>) : ListenableFuture<Any?> by (future as ListenableFuture<Any?>) {
    fun b(function: AsyncFunction<Any?, Any?>, executor: Executor) = b(Futures.transformAsync(future as ListenableFuture<Any?>, function, executor))

    fun a(listener: Runnable, executor: Executor) = future.addListener(listener, executor)
}
