// Stand-in: react-native-screens' event emitter of a view (React Native is not served): its context, its tag, and
// the React host's event dispatcher (the context's).
package emitter

import com.facebook.react.bridge.ReactContext

class ScreenEventEmitter(@JvmField val reactContext: ReactContext, @JvmField val viewTag: Int) {
    val eventDispatcher get() = reactContext.eventDispatcher
}
