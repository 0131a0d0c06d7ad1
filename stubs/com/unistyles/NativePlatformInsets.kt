// Stand-in: Unistyles' native platform insets (the library is not served): the insets JS reads, and the
// keyboard's height among them.
package com.unistyles

import android.view.Window
import androidx.core.view.WindowInsetsCompat

class NativePlatformInsets {
    class Insets(@JvmField var top: Double = 0.0, @JvmField var bottom: Double = 0.0)

    @JvmField var _shouldListenToImeEvents = false
    @JvmField var _insets = Insets()
    var ime = 0.0
        private set

    fun setInsets(insets: WindowInsetsCompat, window: Window, imeHeight: Double?) {
        if (imeHeight != null) ime = imeHeight
    }
}
