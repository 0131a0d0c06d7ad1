package sqlite

import android.database.Cursor

/** A query stepped row by row, over its [cursor]. */
class QueryStatement(private val cursor: Cursor) {
    /** Moves to the next row; false when there is none. */
    fun step(): Boolean = cursor.moveToNext()

    fun getLong(index: Int): Long = cursor.getLong(index)
}
