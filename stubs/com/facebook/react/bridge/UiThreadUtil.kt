// Stand-in: React Native's UiThreadUtil; a() gives a Handler on the main looper; runOnUiThread runs at once on the
// main thread, else posts there.
package com.facebook.react.bridge

import android.os.Handler
import android.os.Looper

object UiThreadUtil {
    @JvmStatic fun a(): Handler = Handler(Looper.getMainLooper())

    @JvmStatic fun runOnUiThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else a().post(runnable)
    }
}
