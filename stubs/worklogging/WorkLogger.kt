// Name for WorkManager's Logger, handed on to it.
package worklogging

typealias WorkLogger = androidx.work.Logger
