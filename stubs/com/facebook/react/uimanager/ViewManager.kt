// Stand-in: React Native's ViewManager and ThemedReactContext: a manager names a native view type and
// creates its views.
package com.facebook.react.uimanager

import android.content.Context
import android.view.View
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext

abstract class ViewManager<T : View, C> {
    abstract fun getName(): String

    protected abstract fun createViewInstance(reactContext: ThemedReactContext): T

    fun createView(reactTag: Int, reactContext: ThemedReactContext): T =
        createViewInstance(reactContext).also { it.id = reactTag }

    /** The surface [surfaceId] stopped: a manager lets go of what it kept for it (the plain ones keep nothing). */
    open fun onSurfaceStopped(surfaceId: Int) = Unit
}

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
