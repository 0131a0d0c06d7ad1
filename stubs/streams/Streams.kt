// Names for kotlinx-coroutines' Flow (Stream), a flow {} of a block (CallbackStream), StateFlow (StateStream),
// MutableStateFlow, its read-only view, SharingStarted (StartPolicy, Eagerly as StartPolicies.standard) and
// the sharing set-up of stateIn (StreamOps); handed on to them.
package streams

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import sharing.SharingConfig
import kotlin.coroutines.EmptyCoroutineContext

interface Stream : Flow<Any?>

interface StateStream : StateFlow<Any?>, Stream

class CallbackStream(block: suspend FlowCollector<Any?>.() -> Unit) : Stream, Flow<Any?> by flow(block)

class MutableStateStream(initial: Any?) : MutableStateFlow<Any?> by MutableStateFlow(initial)

class ReadOnlyStateStream(state: MutableStateStream) : StateStream, StateFlow<Any?> by state

class StartPolicy : SharingStarted by SharingStarted.Eagerly

object StartPolicies {
    @JvmField val standard: SharingStarted = SharingStarted.Eagerly
}

object StreamOps {
    @JvmStatic fun configureSharing(upstream: Flow<Any?>): SharingConfig = SharingConfig(upstream, EmptyCoroutineContext)

    @JvmStatic fun createState(initial: Any?): MutableStateStream = MutableStateStream(initial)
}
