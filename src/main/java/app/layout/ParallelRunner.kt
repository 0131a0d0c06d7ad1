/*
 * Starts an optional background text prefetch from composable code, using an executor read from
 * executorKey and the platform's layout direction and density. isParallelEligible gates this work
 * on the text length and on the processor count, which is computed once and then kept in
 * multiCore.
 */
package app.layout

import app.composition.StaticLocal
import app.factory.IndexedFactory
import app.font.FontResolver
import app.prefetch.TextPrefetchTask
import app.runtime.PlatformLocals
import app.text.AnnotatedText
import app.text.TextStyling
import androidx.compose.runtime.Composable
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

object ParallelRunner {
    /**
     * Null until the first eligibility check, then caches whether the device reports at least four
     * processors.
     */
    @JvmField
    var multiCore: Boolean? = null

    @JvmField
    val executorKey = StaticLocal(IndexedFactory(1))

    @JvmStatic
    @Composable
    fun launchBackground(
        text: AnnotatedText,
        style: TextStyling,
        fontResolver: FontResolver,
        ranges: List<*>,
    ) {
        val executor = executorKey.current as Executor?
        if (executor != null && isParallelEligible(text.text.length)) {
            val layoutDirection = PlatformLocals.layoutDirection.current
            val density = PlatformLocals.density.current
            try {
                executor.execute(TextPrefetchTask(style, layoutDirection, ranges, text, density, fontResolver, 2))
            } catch (e: RejectedExecutionException) {
                // the executor refused the task; the background pass is skipped
            }
        }
    }

    @JvmStatic
    fun isParallelEligible(textLength: Int): Boolean {
        // Only lengths 8 through 999 qualify: 7 and 1000 both return false before the processor
        // check runs.
        if (textLength < 8 || textLength >= 1_000) return false
        var mc = multiCore
        if (mc == null) {
            mc = Runtime.getRuntime().availableProcessors() >= 4
            multiCore = mc
        }
        return mc
    }
}
