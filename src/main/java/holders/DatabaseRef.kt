package holders

import android.database.sqlite.SQLiteDatabase

/** The database an open helper has open (R8's [tag] of the merged holder). */
class DatabaseRef(@Suppress("UNUSED_PARAMETER") tag: Int) {
    var database: SQLiteDatabase? = null
}
