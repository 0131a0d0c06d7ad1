// R8-merged names of kotlinx.coroutines' Job and its cancel(cause), handed on to them.
package jobs

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

typealias CancellableWork = Job
typealias WorkHandle = Job

object WorkCancellation {
    @JvmStatic fun cancel(job: Job, cause: CancellationException?) = job.cancel(cause)
}
