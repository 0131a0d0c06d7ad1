// R8's names for kotlinx.coroutines' launch (A, with its defaults mask), delay (m) and CancellationException(message,
// cause) (a); handed on.
package Kg

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object C_2 {
    @JvmStatic
    fun A(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    suspend fun m(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    @JvmStatic
    fun a(message: String?, cause: Throwable?) = kotlinx.coroutines.CancellationException(message, cause)
}

typealias g0_2 = kotlinx.coroutines.Job
typealias j0_2 = kotlinx.coroutines.CompletableJob
