package Fi

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * R8's name of the SDK's connection-status manager: [h] the status, [a_3] the event bus its changes
 * go to, [c] its scope; [C] runs [onConnected] on each CONNECTED, and the first CONNECTED_REALTIME
 * ([l] set) runs [onRealtime] once (through N0_2).
 */
class Q0_2(
    @JvmField val h: MutableStateFlow<Ei.a_2>,
    @JvmField val a_3: Da.i_2,
    @JvmField val c: CoroutineScope,
    private val onConnected: () -> Unit,
    val onRealtime: suspend () -> Unit,
) {
    @JvmField val l = AtomicBoolean(false)

    fun C() = onConnected()
}

/** R8's merged suspend lambda of the connection-status manager; kind 0 runs its first-realtime work. */
class N0_2(private val manager: Q0_2, completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = manager.onRealtime()
}
