package com.bumptech.glide

import android.os.Build
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

/** R8's merged serializer helpers of the app. */
object f_2 {
    /** The nullable form of [serializer]. */
    @JvmStatic
    fun <T : Any> r(serializer: KSerializer<T>): KSerializer<T?> = serializer.nullable

    // u, v, w, x: device checks of ImageCaptureFailedWhenVideoCaptureIsBoundQuirk (ValueProducer#9).
    // The build blanked their maker and model names, as it did the checks beside them.

    @JvmStatic
    fun u(): Boolean = isDevice("", "")

    @JvmStatic
    fun v(): Boolean = isDevice("", "")

    @JvmStatic
    fun w(): Boolean = isDevice("", "")

    @JvmStatic
    fun x(): Boolean = isDevice("", "")

    private fun isDevice(maker: String, model: String): Boolean =
        (maker.equals(Build.MANUFACTURER, true) || maker.equals(Build.BRAND, true)) && model.equals(Build.MODEL, true)
}
