// Stand-in: WorkManager's TaskExecutor: the executor its work runs on.
package executor

class TaskExecutor(@JvmField val executor: java.util.concurrent.Executor)
