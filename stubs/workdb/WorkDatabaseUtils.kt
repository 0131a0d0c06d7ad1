// The humanised names of Room's database and DBUtil in DispatchRunnable, handed on to their stand-ins.
package workdb

typealias WorkDatabaseUtils = dbutil.DatabaseRunner
