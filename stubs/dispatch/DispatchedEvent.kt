// Stand-in: React Native's UI event (a named event for one view), under the name R8 left.
package dispatch

open class DispatchedEvent(
    @JvmField val viewTag: Int,
    @JvmField val eventName: String,
)
