// Stand-in: Room 2.7's DBUtil.performBlocking (the build's Room is 2.6): runs [block] on a connection to the
// database, inside a transaction when asked.
package dbutil

import database.DatabaseSession

object DatabaseRunner {
    @JvmStatic
    fun <R> perform(session: DatabaseSession, readOnly: Boolean, inTransaction: Boolean, block: Function1<Y4.a_2, R>): R {
        if (!inTransaction) return block(Y4.a_2(session.db))
        session.db.beginTransaction()
        try {
            return block(Y4.a_2(session.db)).also { session.db.setTransactionSuccessful() }
        } finally {
            session.db.endTransaction()
        }
    }
}
