// Names of WorkManager's logger, work states and worker results, handed on to them.
package work

typealias WorkLogger = androidx.work.Logger

typealias WorkState = androidx.work.WorkInfo.State

typealias WorkerSuccessResult = androidx.work.ListenableWorker.Result.Success

typealias WorkerRetryResult = androidx.work.ListenableWorker.Result.Retry
