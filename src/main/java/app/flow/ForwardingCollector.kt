package app.flow

import kotlinx.coroutines.flow.FlowCollector

/**
 * R8's merged forwarding collector; kind 1 hands each non-empty list on to [downstream] (the empty
 * list a state flow starts with is not news).
 */
class ForwardingCollector(private val downstream: FlowCollector<Any?>, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value !is List<*> || value.isNotEmpty()) downstream.emit(value)
    }
}
