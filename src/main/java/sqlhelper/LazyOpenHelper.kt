package sqlhelper

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import holders.DatabaseRef

/** What a lazily made open helper is made of: the database [name] (null: in memory) and how to open it. */
class LazyOpenHelper(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val callback: Callback,
    @JvmField val useNoBackupDirectory: Boolean,
    @JvmField val allowDataLossOnRecovery: Boolean,
    @JvmField val writeAheadLoggingEnabled: Boolean,
)

/** The schema [version] of a database and how to create it. */
open class Callback(@JvmField val version: Int) {
    open fun onCreate(db: SQLiteDatabase) {}
}

/** Opens the database at [name] for [callback], keeping it in [dbRef]. */
class DatabaseOpenHelper(
    context: Context,
    name: String?,
    private val dbRef: DatabaseRef,
    private val callback: Callback,
    @JvmField val allowDataLossOnRecovery: Boolean,
) : SQLiteOpenHelper(context, name, null, callback.version) {
    override fun onCreate(db: SQLiteDatabase) = callback.onCreate(db)

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    override fun onOpen(db: SQLiteDatabase) {
        dbRef.database = db
    }
}
