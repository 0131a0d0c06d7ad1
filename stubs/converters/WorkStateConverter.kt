// The app's name for WorkManager's WorkTypeConverters (state to its stored integer); handed on to it.
package converters

typealias WorkStateConverter = androidx.work.impl.model.WorkTypeConverters
