// Stand-in: react-native-keyboard-controller's event helpers (not served): device events go to JS through
// RCTDeviceEventEmitter; dispatched view events are kept in order.
package eventdispatch

import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule

object EventDispatchUtils {
    val dispatched = ArrayList<Any>()

    fun sendEvent(context: ReactContext, name: String, data: Any?) =
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(name, data)

    fun dispatchEvent(context: ReactContext, event: Any) {
        dispatched += event
    }
}
