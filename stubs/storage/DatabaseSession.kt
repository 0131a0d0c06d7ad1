// The humanised name of the notification library's Room database in DispatchRunnable, handed on to its stand-in.
package storage

typealias DatabaseSession = database.DatabaseSession
