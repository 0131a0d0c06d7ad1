// Stand-in: react-native-gesture-handler's pooled state-change event and its origin (not served), as plain holders.
package app.zalbebex.events

import androidx.core.util.Pools
import app.gesture.data.DataBuilder

class EventOrigin

class ZalbebexEvent {
    @JvmField var surfaceId = -1
    @JvmField var viewTag = -1
    @JvmField var dataBuilder: DataBuilder? = null
    @JvmField var state = 0
    @JvmField var oldState = 0
    @JvmField var actionType = 0
    @JvmField var origin: EventOrigin? = null

    /**
     * Unlike React Native's Event.init, no timestamp is recorded here.
     */
    fun init(surfaceId: Int, viewTag: Int) {
        this.surfaceId = surfaceId
        this.viewTag = viewTag
    }

    companion object {
        @JvmField
        val pool = Pools.SynchronizedPool<ZalbebexEvent>(7)
    }
}
