package lambdas

import app.miraren.core.interfaces.MethodCallResult
import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.Scope

/**
 * R8's merged two-value callbacks. Kind 9 hands a channel lookup's result on to [b] (a MethodCallResult);
 * kind 15 sets transaction [a] on scope [b] when the scope has none.
 */
class PairCallback(val kind: Int, val a: Any?, val b: Any?) : MethodCallResult<Any?>, Scope.IWithTransaction {
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(e: Exception?, result: Any?) = (b as MethodCallResult<Any?>).onComplete(e, result)

    override fun accept(transaction: ITransaction?) {
        if (transaction == null) (b as IScope).setTransaction(a as ITransaction)
    }
}
