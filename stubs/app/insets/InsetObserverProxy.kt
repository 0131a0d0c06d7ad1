// Stand-in: react-native-screens' inset observer proxy, a host lifecycle listener; it counts the
// resumes it has seen.
package app.insets

import com.facebook.react.bridge.LifecycleEventListener

class InsetObserverProxy private constructor() : LifecycleEventListener {
    @JvmField var resumed = 0

    override fun onHostResume() {
        resumed++
    }

    override fun onHostPause() {}

    override fun onHostDestroy() {
        registered = false
    }

    companion object {
        @JvmField val instance = InsetObserverProxy()
        @JvmField var registered = false
    }
}
