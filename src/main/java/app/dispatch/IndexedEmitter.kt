package app.dispatch

import kotlinx.coroutines.flow.FlowCollector

/**
 * R8's merged inner collector of the app's flow operators (IndexedCollector); [index] tells which operator it
 * serves. The operators' own steps are not in the checkout, so each value is handed on to [sink] as it is.
 */
class IndexedEmitter(private val sink: FlowCollector<Any?>, @JvmField val index: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = sink.emit(value)
}
