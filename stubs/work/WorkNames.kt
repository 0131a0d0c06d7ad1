// Names of WorkManager's logger, work states, worker results, WorkManagerImpl and Schedulers, handed on to them.
package work

typealias WorkLogger = androidx.work.Logger

typealias WorkState = androidx.work.WorkInfo.State

typealias WorkerSuccessResult = androidx.work.ListenableWorker.Result.Success

typealias WorkerRetryResult = androidx.work.ListenableWorker.Result.Retry

typealias WorkRunner = androidx.work.impl.WorkManagerImpl

typealias WorkCleanup = androidx.work.impl.Schedulers
