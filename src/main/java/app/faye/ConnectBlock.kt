package app.faye

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

/** R8's merged connect lambda; kind 0 connects [connection], as its [FayeConnection.connectJob]. */
class ConnectBlock(private val connection: FayeConnection, completion: Continuation<*>?, val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        connection.connectJob = scope.coroutineContext.job
        connection.connect()
    }
}
