// Stand-in: Reanimated's event forwarding interface (named events to JS, dispatched events to the
// nodes manager), under the name R8 left.
package forwarding

import com.facebook.react.bridge.WritableMap
import dispatch.DispatchedEvent

interface EventForwarder {
    fun emitEvent(eventName: String, eventData: WritableMap)

    fun dispatchEvent(eventHandler: DispatchedEvent)
}
