package app.miraren.core.utility

import android.os.Build

/** R8's merged helpers of the app. */
object c_2 {
    /**
     * Whether this device has AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk
     * (ValueProducer#9); the build blanked its maker and model, as it did the checks beside the call.
     */
    @JvmStatic
    fun t(): Boolean = ("".equals(Build.MANUFACTURER, true) || "".equals(Build.BRAND, true)) && "".equals(Build.MODEL, true)
}
