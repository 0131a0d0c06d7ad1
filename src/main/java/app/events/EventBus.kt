package app.events

import app.lorlavex.store.SdkBase
import kotlinx.coroutines.flow.MutableSharedFlow

/** The SDK's event bus: what is dispatched to it reaches the collectors of [events]. */
open class EventBus : EventSink {
    val events = MutableSharedFlow<Any?>(extraBufferCapacity = 64)

    override fun emit(event: Any?) {
        events.tryEmit(event)
    }

    fun dispatch(event: SdkBase) = emit(event)
}
