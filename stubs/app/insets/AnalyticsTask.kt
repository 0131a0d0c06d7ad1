// Stand-in: react-native-screens' inset observer proxy, a host lifecycle listener, under the name R8
// left; it counts the resumes it has seen.
package app.insets

import com.facebook.react.bridge.LifecycleEventListener

class AnalyticsTask private constructor() : LifecycleEventListener {
    @JvmField var resumed = 0

    override fun onHostResume() {
        resumed++
    }

    override fun onHostPause() {}

    override fun onHostDestroy() {
        registered = false
    }

    companion object {
        @JvmField val instance = AnalyticsTask()
        @JvmField var registered = false
    }
}
