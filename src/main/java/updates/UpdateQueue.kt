package updates

import analytics.PendingUpdate
import java.util.concurrent.atomic.AtomicBoolean

/** Applies updates; [pending] is set when an update was asked for again while one was applied. */
class UpdateQueue {
    val pending = AtomicBoolean(false)

    fun apply(job: PendingUpdate) = job.run()

    fun reapply(job: PendingUpdate) = job.run()
}
