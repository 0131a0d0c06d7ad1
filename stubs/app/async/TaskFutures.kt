// Stand-ins: an unknown library's task handle (its result and completion listeners), the future made from it,
// and the factory interface that makes it.
package app.async

import java.util.concurrent.CompletableFuture

class TaskHandle {
    var result: Any? = null
    private val listeners = ArrayList<(TaskHandle) -> Unit>()

    fun addListener(listener: (TaskHandle) -> Unit) {
        listeners += listener
    }

    fun complete(value: Any?) {
        result = value
        listeners.forEach { it(this) }
    }
}

class TaskFuture(val handle: TaskHandle) : CompletableFuture<Any?>()

interface FutureFactory {
    fun createFlow(handle: TaskHandle): Any
}
