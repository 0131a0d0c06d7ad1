// Stand-ins: the notification library's Room database (DatabaseSession, over a framework SQLite database) and
// Room 2.7's DBUtil.performBlocking (DatabaseRunner), which the build's Room 2.6 does not have.
package database

import android.database.sqlite.SQLiteDatabase

class DatabaseSession(@JvmField val db: SQLiteDatabase)
