package queries

/** R8's merged statements of the notification library's work-data store; kind 4 deletes every row. */
class QueryBlock(private val kind: Int) : Function1<Y4.a_2, Any?> {
    override fun invoke(connection: Y4.a_2): Any? {
        connection.q1("DELETE FROM work_data").use { it.i1() }
        return null
    }
}
