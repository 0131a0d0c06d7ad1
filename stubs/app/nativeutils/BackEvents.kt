// Stand-in: Android 16's BackEvent.getFrameTimeMillis, absent from the SDK 35 android-all.
package app.nativeutils

import android.window.BackEvent

/**
 * BackEvent.getFrameTimeMillis (API 36), which the SDK 35 stubs lack; only read on 36 and later.
 */
internal val BackEvent.frameTimeMillis: Long
    get() = BackEvent::class.java.getMethod("getFrameTimeMillis").invoke(this) as Long
