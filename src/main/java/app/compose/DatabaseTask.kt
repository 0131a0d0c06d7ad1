package app.compose

import app.miraren.core.database.StoredNotification
import persistence.Database

/**
 * R8's merged statements of the notification library's work-data store: kind 4 reads the stored
 * notification row of [arg] on a database, or null; kind 5 deletes the row of id [arg] on a connection.
 */
class DatabaseTask(@JvmField val arg: String?, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        if (kind == 4) {
            return (p as Database).query("SELECT id, notification, with_alarm_manager FROM work_data WHERE id = ?", arrayOf(arg)).use {
                if (it.moveToFirst()) StoredNotification(it.getString(0), it.getBlob(1), it.getInt(2) != 0) else null
            }
        }
        (p as Y4.a_2).q1("DELETE FROM work_data WHERE id = ?").use { statement ->
            if (arg == null) statement.q(1) else statement.b0(1, arg)
            statement.i1()
        }
        return null
    }
}
