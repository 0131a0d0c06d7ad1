package app.util

import kotlin.coroutines.CoroutineContext

/** Outlined helpers. */
object CloseableUtils {
    /** [first] plus [second], as CoroutineContext.plus. */
    @JvmStatic fun combine(first: CoroutineContext, second: CoroutineContext) = first + second
}
