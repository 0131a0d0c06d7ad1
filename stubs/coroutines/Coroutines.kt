// Names for kotlinx-coroutines' launch (and launch with defaults), runBlocking, SupervisorJob and Dispatchers.Default, and
// for Dispatchers.Main, a CoroutineScope of a context and a conflated Channel; handed on to them.
@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package coroutines

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object CoroutineLaunchers {
    @JvmStatic fun launch(scope: CoroutineScope, context: CoroutineContext, start: CoroutineStart, block: Any): Job =
        scope.launch(context, start, block as suspend CoroutineScope.() -> Unit)

    /** launch with the context and start left to their defaults where null. */
    @JvmStatic fun launchDefault(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Any, defaults: Int): Job =
        launch(scope, context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    @JvmStatic fun supervisorJob(): CompletableJob = SupervisorJob()

    /** runBlocking of a suspend block. */
    @JvmStatic fun runBlocking(block: Any): Any? = kotlinx.coroutines.runBlocking { (block as suspend CoroutineScope.() -> Any?)(this) }
}

object DispatcherProvider {
    @JvmField val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
}
