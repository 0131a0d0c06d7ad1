// Stand-ins: WorkManager's internal Processor (started work specs kept), StartStopToken, TaskExecutor and
// StartWorkRunnable (WorkManager is not on the class path).
package work

class WorkSpecToken(val workSpecId: String)

class WorkProcessor {
    val started = ArrayList<Pair<WorkSpecToken, Int>>()

    fun startWork(token: WorkSpecToken, hint: Int) {
        started += token to hint
    }
}
