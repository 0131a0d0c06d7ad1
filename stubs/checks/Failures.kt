// Stand-in: Compose's internal precondition failure, thrown as IllegalStateException.
package checks

fun reportFailure(message: String): Nothing = throw IllegalStateException(message)
