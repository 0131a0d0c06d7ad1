// Stand-in: R8's merged name for Kotlin's throwOnFailure on a coroutine's result (E) and compareValues (e),
// handed on to the stdlib.
package W7

object a_2 {
    /** Throws the exception a failed result carries; `Result.success` wraps the raw value, so its failure is the given one. */
    @JvmStatic
    fun E(result: Any?) {
        Result.success(result).exceptionOrNull()?.let { throw it }
    }

    @JvmStatic
    fun e(a: Comparable<*>?, b: Comparable<*>?): Int = compareValues(a, b)
}
