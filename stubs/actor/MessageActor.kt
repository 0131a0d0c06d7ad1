// Stand-in: DataStore's internal SimpleActor (its queue, count and scope as BackgroundTaskLambda kind 0 drains them).
package actor

import app.coroutines.BackgroundTaskLambda
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class MessageActor(val scope: CoroutineScope, private val consume: suspend (Any?) -> Unit) {
    val messageQueue = Channel<Any?>(Channel.UNLIMITED)
    val remainingMessages = Count()

    class Count {
        val value = AtomicInteger()
    }

    suspend fun consumeMessage(message: Any?) = consume(message)

    /** Queues [message]; the first one while none is pending starts the drain. */
    fun offer(message: Any?) {
        check(messageQueue.trySend(message).isSuccess)
        if (remainingMessages.value.getAndIncrement() == 0) scope.launch { BackgroundTaskLambda(this@MessageActor, 0).invoke(this) }
    }
}
