// Stand-in: the Microblink React Native package and camera view (the SDK is not served; no camera runs).
package com.microblink.reactnative

import android.content.Context
import android.widget.FrameLayout
import com.facebook.react.ReactPackage

class MicroblinkPackage : ReactPackage

class MicroblinkCameraView(context: Context) : FrameLayout(context) {
    /** The last error the view reported to JS: its code and message. */
    @JvmField var reportedError: Pair<String, String>? = null

    companion object {
        /** Reports a scan error with [code] and [message] from [view]. */
        @JvmStatic
        fun a(view: MicroblinkCameraView, code: String, message: String) {
            view.reportedError = code to message
        }
    }
}
