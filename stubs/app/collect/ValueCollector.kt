// Stand-in: SessionTask kind 4's collector (an R8-merged lambda, not served): each value goes to its listener.
package app.collect

import app.callback.ChangeListener
import app.runtime2.CameraConfig
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

class ValueCollector(private val listener: ChangeListener, config: CameraConfig, completion: Continuation<*>?, kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = listener.onChange(value)
}
