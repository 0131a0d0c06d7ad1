// Stand-in: Media3 ExoPlayer's internal event forwarder: the listener it hands events to.
package events

class EventForwarder(@JvmField val listener: Any?)
