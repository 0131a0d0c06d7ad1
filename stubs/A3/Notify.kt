// Stand-ins under R8 names: the notification library's block-state request (h_2: its result completer X, type x,
// blocked flag y) and Sentry's gesture-listener scope binding (q_2 kind 11: a scope without a transaction is given
// the listener's transaction).
package A3

import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.Scope

class h_2(@JvmField val X: Any?, @JvmField val x: Int, @JvmField val y: Boolean)

class q_2(private val listener: Any, private val scope: IScope, private val transaction: ITransaction, private val kind: Int) : Scope.IWithTransaction {
    override fun accept(current: ITransaction?) {
        if (current == null) scope.setTransaction(transaction)
    }
}
