// A name of androidx.sqlite's SupportSQLiteDatabase, handed on to it.
package app.database

typealias DatabaseConnection = androidx.sqlite.db.SupportSQLiteDatabase
