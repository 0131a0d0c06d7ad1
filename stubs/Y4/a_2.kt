// Stand-in: androidx.sqlite 2.5's SQLiteConnection and SQLiteStatement under R8 names (the build has sqlite 2.4):
// prepare (q1), bindNull (q), bindText (b0), step (i1), over a framework SQLite database.
package Y4

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement

class a_2(private val db: SQLiteDatabase) {
    fun q1(sql: String) = Statement(db.compileStatement(sql))

    class Statement(private val statement: SQLiteStatement) : AutoCloseable {
        fun q(index: Int) = statement.bindNull(index)

        fun b0(index: Int, value: String) = statement.bindString(index, value)

        /** Runs the statement; false, as a step past a statement that returns no rows. */
        fun i1(): Boolean {
            statement.execute()
            return false
        }

        override fun close() = statement.close()
    }
}
