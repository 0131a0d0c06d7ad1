// A name of androidx.sqlite's SupportSQLiteDatabase, handed on to it.
package persistence

typealias DatabaseSession = androidx.sqlite.db.SupportSQLiteDatabase
