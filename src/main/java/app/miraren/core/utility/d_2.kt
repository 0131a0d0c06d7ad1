package app.miraren.core.utility

import android.os.Build

/** R8's merged helpers of the app. */
object d_2 {
    /**
     * Whether this is the device that both video-capture quirks of ValueProducer#9 name; the build
     * blanked its maker and model, as it did the checks beside the calls.
     */
    @JvmStatic
    fun D(): Boolean = ("".equals(Build.MANUFACTURER, true) || "".equals(Build.BRAND, true)) && "".equals(Build.MODEL, true)
}
