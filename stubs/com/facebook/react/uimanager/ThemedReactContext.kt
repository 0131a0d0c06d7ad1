// Stand-in: React Native's PlainViewManager and ThemedReactContext (ViewManager.java is the manager).
package com.facebook.react.uimanager

import android.content.Context
import android.view.View
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext

/** A manager whose view is a plain frame: the stand-in for the bundled libraries' native views. */
open class PlainViewManager(private val name: String) : ViewManager<android.widget.FrameLayout, Any?>() {
    override fun getName() = name

    override fun createViewInstance(reactContext: ThemedReactContext) = android.widget.FrameLayout(reactContext)
}

open class ThemedReactContext(
    @JvmField val reactApplicationContext: ReactApplicationContext,
    base: Context,
) : ReactContext(base) {
    init {
        host = reactApplicationContext.host
    }
}
