// Stand-in: BlinkID UX's scan activity (the SDK is not served), a real ComponentActivity: it shows what
// UiActionFunction kind 11 gives it, the theme around the camera screen (the preview, the reticle, the instruction
// and the torch button), and ends with a scanning result or an error.
package com.microblink.blinkid.ux.activity

import U0.composeIn
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.misavio.ui.UiActionFunction
import com.microblink.blinkid.core.session.BlinkIdScanningResult
import com.microblink.blinkid.ux.R
import com.microblink.blinkid.ux.UiSettings
import com.microblink.blinkid.ux.camera.compose.CameraComposeFunction
import com.microblink.blinkid.ux.components.MessageContainer
import com.microblink.blinkid.ux.components.ReticleComposable
import com.microblink.blinkid.ux.components.TorchButtonComposable
import com.microblink.blinkid.ux.state.MbTorchState
import com.microblink.blinkid.ux.theme.a

class MisaVioScanActivity : ComponentActivity() {
    private val uiSettings = UiSettings()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { UiActionFunction(this, uiSettings).invoke(currentComposer, 0) }
    }

    companion object {
        /** The activity's content: the camera screen in the settings' theme. */
        @JvmStatic fun h(activity: MisaVioScanActivity, uiSettings: UiSettings, composer: Composer, changed: Int): Any =
            a(uiSettings, { c, _ -> composeIn(c) { CameraScreen(activity) } }, composer, changed)

        @androidx.compose.runtime.Composable
        private fun CameraScreen(activity: MisaVioScanActivity) = Box(Modifier.fillMaxSize()) {
            @Suppress("UNCHECKED_CAST")
            AndroidView(CameraComposeFunction(1, PreviewView(activity)) as (Context) -> View, Modifier.fillMaxSize())
            Box(Modifier.align(Alignment.Center)) { ReticleComposable(160f, Color.White.value.toLong(), 0, 0).invoke(currentComposer, 0) }
            MessageContainer(Modifier.align(Alignment.BottomCenter).padding(24.dp), R.string.mb_misavio_scan_front_side, Color(0xCC000000))
            Box(Modifier.align(Alignment.TopEnd).padding(16.dp)) {
                TorchButtonComposable(Modifier, MbTorchState.Off, {}, 0, 0).invoke(currentComposer, 0)
            }
        }

        /** The result goes back to the caller: its fields as extras. */
        @JvmStatic fun handleScanningResult(activity: MisaVioScanActivity, result: BlinkIdScanningResult): Any {
            activity.setResult(Activity.RESULT_OK, Intent().apply { result.fields.forEach { (k, v) -> putExtra(k, v) } })
            activity.finish()
            return Unit
        }
    }
}

object `MisaVioScanActivity$onCreate$2` {
    @JvmStatic fun handleScanError(activity: MisaVioScanActivity, error: Throwable): Any {
        activity.setResult(Activity.RESULT_CANCELED, Intent().putExtra("error", error.toString()))
        activity.finish()
        return Unit
    }
}
