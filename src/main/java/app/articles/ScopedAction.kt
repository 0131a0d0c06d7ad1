package app.articles

import input.InputEvent
import io.sentry.internal.debugmeta.c_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import metrics.ScreenMetrics
import scrolling.ScopedBlock

/** Runs a block in its own coroutine scope and records whether one is active. */
abstract class ScopedAction(
    val axis: ScrollController,
    val onFling: (Any?, Any?) -> Any?,
    var session: ScreenMetrics,
) {
    var alive = false
    val velocityTracker = c_2(3)

    suspend fun runExclusive(block: suspend CoroutineScope.() -> Unit) {
        // The flag is cleared only when the block completes normally; an exception or cancellation
        // leaves it set.
        alive = true
        // Suspends until the block and every child it launches have finished.
        coroutineScope(ScopedBlock(this, block))
        alive = false
    }

    companion object {
        /** Consumes every change of the event. */
        @JvmStatic
        fun disposeAll(event: InputEvent) {
            // An event with no changes consumes nothing.
            val changes = event.changes
            for (i in 0 until changes.size) {
                changes[i].consume()
            }
        }
    }
}
