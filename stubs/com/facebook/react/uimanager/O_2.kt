// Stand-in: React Native's UIManagerHelper (also under R8's name O_2); `j` and getSurfaceId (and `i`) are a view's or a
// context's surface id (-1: in no React surface); h is a view's React context, f that context's event dispatcher.
package com.facebook.react.uimanager

import android.content.Context
import android.view.View

typealias UIManagerHelper = O_2

object O_2 {
    @JvmStatic
    fun j(view: View): Int = -1

    @JvmStatic
    fun h(view: View): com.facebook.react.bridge.ReactContext = view.context as com.facebook.react.bridge.ReactContext

    @JvmStatic
    fun f(context: com.facebook.react.bridge.ReactContext): com.facebook.react.uimanager.events.EventDispatcher? = context.eventDispatcher

    @JvmStatic
    fun getSurfaceId(context: Context): Int = -1

    @JvmStatic
    fun i(context: Context): Int = -1
}
