// Stand-in: R8's merged name for Kotlin's throwOnFailure on a coroutine's result (E), compareValues (e)
// and Compose UI's Composer.materialize (t), handed on to them.
package W7

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

object a_2 {
    /**
     * Throws the exception a failed result carries, given as a Result or as its raw value (`Result.success`
     * wraps the raw value, so its failure is the given one).
     */
    @JvmStatic
    fun E(result: Any?) {
        (if (result is Result<*>) result.exceptionOrNull() else Result.success(result).exceptionOrNull())?.let { throw it }
    }

    @JvmStatic
    fun e(a: Comparable<*>?, b: Comparable<*>?): Int = compareValues(a, b)

    fun t(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)
}
