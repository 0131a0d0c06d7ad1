// Stand-ins: SessionTask kind 4's snapshot reader (an R8-merged lambda) and its observation, handed on to Compose's snapshotFlow.
package app.snapshot

import androidx.compose.runtime.snapshotFlow
import app.runtime2.CameraConfig
import kotlinx.coroutines.flow.FlowCollector

class ValueReader(private val config: CameraConfig, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = config.value
}

suspend fun observe(reader: ValueReader, collector: FlowCollector<Any?>) = snapshotFlow(reader).collect(collector)
