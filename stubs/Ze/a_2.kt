// Stand-in: a react-native-screens screen under its R8 name (not served), with its event emitter (view id a,
// React context b, event dispatcher c).
package Ze

import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.EventDispatcher

class a_2(private val emitter: Emitter) : Ye.i_2 {
    class Emitter(@JvmField val a: Int, @JvmField val b: ReactContext, @JvmField val c: EventDispatcher)

    fun `getEventEmitter$react_native_screens_release`() = emitter
}
