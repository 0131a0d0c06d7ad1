package helpers

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import kotlinx.serialization.json.Json
import okhttp3.MediaType
import retrofit2.Converter
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Small helpers shared by the messaging SDK: views and the HTTP client's JSON.
 */
object CommonHelpers {

    /** Makes accessibility services announce view as an instance of className (e.g. a Button). */
    fun setAccessibilityClassName(view: View, className: String) {
        view.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = className
            }
        }
    }

    /** Retrofit's converter of [contentType] bodies through [json]. */
    fun converterFactory(json: Json, contentType: MediaType): Converter.Factory = json.asConverterFactory(contentType)
}
