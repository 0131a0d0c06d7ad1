package dbutil

import dbdriver.DbConnection

object SqlUtil {
    /** The number of rows the connection's last write changed. */
    @JvmStatic
    fun changes(connection: DbConnection): Int =
        connection.prepare("SELECT changes()").use { it.step(); it.getLong(0).toInt() }
}
