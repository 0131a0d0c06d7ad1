// Stand-in: Compose's internal collector of collectAsState; kind 1 puts each value in the state.
package collectors

import kotlinx.coroutines.flow.FlowCollector
import app.state.MutableValue

class ValueCollector(private val state: MutableValue, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        state.value = value
    }
}
