// The app's names for WorkManager's Result.Success and Result.Failure; handed on.
package work

typealias SuccessResult = androidx.work.ListenableWorker.Result.Success
typealias FailureResult = androidx.work.ListenableWorker.Result.Failure
