// Stand-in: Compose UI's collector (internal) that keeps a duration scale provider's state in step with the setting.
package collectors

import app.runtime.AnimatorDurationScaleProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation

@Suppress("UNUSED_PARAMETER")
class ScaleCollector(
    val stream: Flow<Any?>,
    val provider: AnimatorDurationScaleProvider,
    continuation: Continuation<*>?,
    kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = stream.collect { provider.scaleState.floatValue = (it as Number).toFloat() }
}
