// The app's names for WorkManager's row entities (androidx.work.impl.model); handed on to them.
package workdb

typealias Dependency = androidx.work.impl.model.Dependency
typealias WorkTag = androidx.work.impl.model.WorkTag
typealias Prerequisite = androidx.work.impl.model.Preference
typealias Progress = androidx.work.impl.model.WorkProgress
typealias Alarm = androidx.work.impl.model.SystemIdInfo
