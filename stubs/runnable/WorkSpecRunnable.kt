// Stand-in: WorkManager's StartWorkRunnable: starts one work spec on the processor.
package runnable

import work.WorkProcessor
import work.WorkSpecToken

class WorkSpecRunnable(private val processor: WorkProcessor, private val token: WorkSpecToken, private val stop: Boolean, private val hint: Int) : Runnable {
    override fun run() = processor.startWork(token, hint)
}
