package app.miraren.core.utility

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import app.miraren.core.Logger
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import android.os.Bundle

/** R8's merged helpers of the app. */
object d_2 {
    /**
     * Whether this is the device that both video-capture quirks of ValueProducer#9 name; the build
     * blanked its maker and model, as it did the checks beside the calls.
     */
    @JvmStatic
    fun D(): Boolean = ("".equals(Build.MANUFACTURER, true) || "".equals(Build.BRAND, true)) && "".equals(Build.MODEL, true)

    /** Logs that the activity of [intent] was started. */
    @JvmStatic
    fun K(intent: Any?) = Logger.d("PowerManagerUtils", "Started activity: $intent")

    /** The image picker's result: each picked uri as an asset map under "assets". */
    @JvmStatic
    fun x(uris: List<*>, options: Any?, context: Any?): WritableMap {
        val assets = Arguments.createArray()
        for (uri in uris) assets.pushMap(Arguments.createMap().apply { putString("uri", uri.toString()) })
        return Arguments.createMap().apply { putArray("assets", assets) }
    }

    /** The image picker's error result: [code] and [message]. */
    @JvmStatic
    fun o(code: String, message: String?): WritableMap =
        Arguments.createMap().apply {
            putString("errorCode", code)
            putString("errorMessage", message)
        }

    /**
     * The activity intent a notification press opens (on Android 12 and later a notification may not
     * start an activity through a service): the app's launch activity with each of [bundles] under
     * the key of the same index, [pressAction] included.
     */
    @JvmStatic
    fun i(requestCode: Int, pressAction: Bundle, kind: Int, keys: Array<String>, vararg bundles: Bundle?): PendingIntent {
        val context = c_2.a_3
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName)
        keys.forEachIndexed { index, key -> intent.putExtra(key, bundles[index]) }
        intent.putExtra("launchActivity", pressAction.getString("launchActivity"))
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
