// Stand-in: react-native-screens' helper that measures a dummy header layout once the host is up
// (the library is not served; field names as R8 left them).
package com.swmansion.rnscreens.utils

import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import layout.LayoutHelperState
import java.lang.ref.WeakReference

class ScreenDummyLayoutHelper : LifecycleEventListener {
    @JvmField var w0: LayoutHelperState? = null
    @JvmField var x0: WeakReference<ReactApplicationContext>? = null

    /** Readies the helper when the context already has its host; else it waits for the first resume. */
    fun b(reactContext: ReactApplicationContext) {
        if (reactContext.hasActiveReactInstance()) w0 = LayoutHelperState.READY
    }

    override fun onHostResume() {
        x0?.get()?.let { b(it) }
    }

    override fun onHostPause() {}

    override fun onHostDestroy() {}

    companion object {
        @JvmField var B0: WeakReference<ScreenDummyLayoutHelper>? = null
    }
}
