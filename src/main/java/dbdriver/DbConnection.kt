package dbdriver

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase

/** A connection to [db] that runs statements one by one, as the WorkManager row writers use it. */
class DbConnection(@JvmField val db: SupportSQLiteDatabase) {
    fun prepare(sql: String): DbStatement = DbStatement(db, sql)
}

/** A statement with 1-based bindings; [step] runs it, or moves a query to its next row. */
class DbStatement(private val db: SupportSQLiteDatabase, private val sql: String) : AutoCloseable {
    private val args = HashMap<Int, Any?>()
    private var cursor: Cursor? = null

    fun bindLong(index: Int, value: Long) { args[index] = value }
    fun bindText(index: Int, value: String) { args[index] = value }
    fun bindBlob(index: Int, value: ByteArray) { args[index] = value }
    fun bindNull(index: Int) { args[index] = null }

    /** True while a query has a row; a write runs once and gives false. */
    fun step(): Boolean {
        val bound = Array(args.keys.maxOrNull() ?: 0) { args[it + 1] }
        if (!sql.trimStart().startsWith("SELECT", ignoreCase = true)) {
            db.execSQL(sql, bound)
            return false
        }
        return (cursor ?: db.query(sql, bound).also { cursor = it }).moveToNext()
    }

    fun getLong(index: Int): Long = cursor!!.getLong(index)

    override fun close() { cursor?.close() }
}
