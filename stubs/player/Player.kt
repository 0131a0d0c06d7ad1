// Stand-ins: Media3 ExoPlayer internals that are not public API: the player's component listener, the player core
// with its listener set and analytics collector (sendEvent with an event flag), as plain recorders.
package player

import android.view.Surface
import video.FrameSize

class PlayerListener(@JvmField val player: PlayerCore)

class PlayerCore {
    @JvmField var videoSize: FrameSize? = null
    @JvmField val listeners = EventSink()
    @JvmField val analyticsCollector = AnalyticsCollector()
    var surface: Surface? = null

    fun setVideoSurface(surface: Surface?) {
        this.surface = surface
    }
}

/** Keeps each event sent with its flag, as (flag, event). */
class EventSink {
    val sent = mutableListOf<Pair<Int, Any?>>()

    fun send(flag: Int, event: Any?) {
        sent += flag to event
    }
}

/** Stamps events with a counter and keeps each one sent as (stamp, id, event). */
class AnalyticsCollector {
    private var stamp = 0L
    val sent = mutableListOf<Triple<Any, Int, Any?>>()

    fun currentEventStamp(): Any = ++stamp

    fun sendEvent(stamp: Any, id: Int, event: Any?) {
        sent += Triple(stamp, id, event)
    }
}
