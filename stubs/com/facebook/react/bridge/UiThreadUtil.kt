// Stand-in: React Native's UiThreadUtil; a() gives a Handler on the main looper.
package com.facebook.react.bridge

import android.os.Handler
import android.os.Looper

object UiThreadUtil {
    @JvmStatic fun a(): Handler = Handler(Looper.getMainLooper())
}
