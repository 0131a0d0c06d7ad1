// Stand-in: camera2-pipe's merged suspend lambdas (not served): kind 24 runs camera-graph request [request].
package app.focus

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class RequestCoroutine(val request: Any?, continuation: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (request as M.m_2).processed++
    }
}
