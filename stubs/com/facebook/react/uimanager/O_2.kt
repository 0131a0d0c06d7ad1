// Stand-in: React Native's UIManagerHelper under R8's name; `j` is the view's surface id (-1: in no React surface).
package com.facebook.react.uimanager

import android.view.View

object O_2 {
    @JvmStatic
    fun j(view: View): Int = -1
}
