// Stand-ins: BlinkID UX's camera screen pieces (the SDK is not served): the input-details callback, the preview's
// per-frame analysis, the screen's animated content, and the permission-denied screen's dismiss and focus.
package com.microblink.blinkid.ux.camera.compose

import P.u0_2
import android.util.Size
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.microblink.blinkid.ux.camera.CameraSettings

/** Told the size of the camera's frames. */
fun interface CameraInputDetailsCallback {
    fun onInputDetails(size: Size)
}

object `CameraComposeKt$CameraPreview$2$1` {
    /**
     * A frame of the preview: its size goes to [details] (and the callback) when new; while [analysing] holds
     * true the frame goes to [analyzer], else it is closed unanalysed.
     */
    @JvmStatic fun analyzeFrame(
        callback: CameraInputDetailsCallback, details: MutableState<Any?>, viewport: MutableState<Any?>, previewView: PreviewView,
        analysing: MutableState<Any?>, settings: CameraSettings, analyzer: Function1<Any?, Any?>, image: u0_2,
    ): Any {
        val size = Size(image.width, image.height)
        if (details.value != size) {
            details.value = size
            callback.onInputDetails(size)
        }
        if (analysing.value == true) analyzer(image) else image.close()
        return Unit
    }
}

object `CameraComposeKt$CameraScreen$3$1` {
    @JvmStatic fun animatedScreenContent(onShown: Function0<*>, value: q1.a_2): Any = onShown() ?: Unit
}

object CameraPermissionDeniedScreenKt {
    @JvmStatic fun onDismissClick(visible: MutableState<Any?>): Any {
        visible.value = false
        return Unit
    }

    /** The text that has the focus: "title" or "message". */
    @JvmStatic fun onTitleLayout(focused: MutableState<Any?>, state: FocusState): Any {
        if (state.isFocused) focused.value = "title"
        return Unit
    }

    @JvmStatic fun onMessageLayout(focused: MutableState<Any?>, state: FocusState): Any {
        if (state.isFocused) focused.value = "message"
        return Unit
    }
}
