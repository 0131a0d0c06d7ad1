// A name of androidx.sqlite's SupportSQLiteDatabase, handed on to it.
package persistence

typealias Database = androidx.sqlite.db.SupportSQLiteDatabase
