// Stand-in: an R8-merged holder of Compose's and camera-pipe's internals (not served): a scrollable's busy flag,
// mutex and owner; a conversation's posted events; the pruning queue's items, channel and finish.
package holders

import androidx.compose.foundation.MutatorMutex
import kotlinx.coroutines.channels.Channel
import scroll.ScrollOwner
import state.ValueState

class CompositeHolder(val incoming: Channel<Any?> = Channel(Channel.UNLIMITED)) {
    val busyState = ValueState(false)
    val mutex = MutatorMutex()
    val owner = ScrollOwner()
    val pending = ArrayDeque<Any?>()
    val processed = mutableListOf<Any?>()
    val posted = mutableListOf<Any?>()
    var finished = false
    var failure: Throwable? = null

    fun post(event: Any?) {
        posted += event
    }

    companion object {
        fun finish(holder: CompositeHolder, failure: Throwable?) {
            holder.finished = true
            holder.failure = failure
        }
    }
}
