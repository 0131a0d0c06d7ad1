// Stand-ins: React Native's event and event dispatcher (React Native is not served): the dispatcher keeps the
// events dispatched to JS (by dispatchEvent or a) and its listeners (added by c).
package com.facebook.react.uimanager.events

import java.util.concurrent.CopyOnWriteArrayList

abstract class Event(val surfaceId: Int, val viewTag: Int)

class EventDispatcher {
    val dispatched = CopyOnWriteArrayList<Event>()
    val listeners = CopyOnWriteArrayList<Any>()

    fun c(listener: Any) {
        listeners += listener
    }

    fun dispatchEvent(event: Event) {
        dispatched += event
    }

    fun a(event: Event) = dispatchEvent(event)
}
