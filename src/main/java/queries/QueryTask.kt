package queries

import java.util.concurrent.Callable

/** R8's merged queries of the notification library's work-data store; kind 6 reads the data stored for [id]. */
class QueryTask(val kind: Int, val database: app.miraren.core.database.h_2, val id: String?) : Callable<Any?> {
    override fun call(): Any? = database.workData[id]
}
