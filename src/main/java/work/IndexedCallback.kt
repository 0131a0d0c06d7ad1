package work

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * R8's merged SQL blocks of the work database, picked by [index]. Index 4 prunes finished work
 * (succeeded 2, failed 3, cancelled 5) that no unfinished work depends on.
 */
class IndexedCallback(@JvmField val index: Int) : (SupportSQLiteDatabase) -> Unit {
    override fun invoke(connection: SupportSQLiteDatabase) {
        connection.execSQL(
            "DELETE FROM workspec WHERE state IN (2, 3, 5) AND (SELECT COUNT(*)=0 FROM dependency " +
                "WHERE prerequisite_id=id AND work_spec_id NOT IN (SELECT id FROM workspec WHERE state IN (2, 3, 5)))",
        )
    }
}
