package app.coroutines

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** Scopes and jobs as kotlinx.coroutines makes them. */
object CoroutineLaunchers {
    @JvmStatic fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** A job whose children fail alone. */
    @JvmStatic fun newJob(): CompletableJob = SupervisorJob()
}

/** The IO dispatcher. */
object IoDispatcher {
    @JvmField val INSTANCE: CoroutineDispatcher = Dispatchers.IO
}
