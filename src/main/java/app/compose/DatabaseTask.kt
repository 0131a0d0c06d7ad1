package app.compose

/**
 * R8's merged statements of the notification library's work-data store, run on a database connection: kind 5
 * deletes the row of id [arg].
 */
class DatabaseTask(private val arg: String?, private val kind: Int) : Function1<Y4.a_2, Any?> {
    override fun invoke(connection: Y4.a_2): Any? {
        connection.q1("DELETE FROM work_data WHERE id = ?").use { statement ->
            if (arg == null) statement.q(1) else statement.b0(1, arg)
            statement.i1()
        }
        return null
    }
}
