// Stand-in: camera2-pipe's merged completion handlers (not served): kind 9 completes deferred [target], kind 10
// completes the close request [target]'s deferred, once the request they wait on is done.
package app.completion

class CompletionCallback(val kind: Int, val target: Any?) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        val deferred = if (kind == 10) (target as J.b1_2).b else target as Kg.r_2
        deferred.complete(Unit)
    }
}
