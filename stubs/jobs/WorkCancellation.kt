// R8-merged name of kotlinx.coroutines' Job.cancel(cause), handed on to it.
package jobs

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

object WorkCancellation {
    @JvmStatic fun cancel(job: Job, cause: CancellationException?) = job.cancel(cause)
}
