// The app's names for WorkManager's Data and WorkInfo.State; handed on to them.
package workstate

typealias WorkData = androidx.work.Data
typealias WorkState = androidx.work.WorkInfo.State
