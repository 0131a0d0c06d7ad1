package database

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.concurrent.Callable

/** Runs blocks of SQL on a Room database. */
object DatabaseCalls {
    /**
     * Runs [block] on [db]'s readable or writable database, inside one transaction when
     * [inTransaction]; returns what the block returns.
     */
    fun <R> perform(db: RoomDatabase, readOnly: Boolean, inTransaction: Boolean, block: (SupportSQLiteDatabase) -> R): R {
        db.assertNotSuspendingTransaction()
        val helper = db.openHelper
        val connection = if (readOnly) helper.readableDatabase else helper.writableDatabase
        return if (inTransaction) db.runInTransaction(Callable { block(connection) }) else block(connection)
    }
}
