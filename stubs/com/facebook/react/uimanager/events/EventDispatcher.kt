// Stand-ins: React Native's event and event dispatcher (React Native is not served): the dispatcher keeps the
// events dispatched to JS.
package com.facebook.react.uimanager.events

import java.util.concurrent.CopyOnWriteArrayList

abstract class Event(val surfaceId: Int, val viewTag: Int)

class EventDispatcher {
    val dispatched = CopyOnWriteArrayList<Event>()

    fun dispatchEvent(event: Event) {
        dispatched += event
    }
}
