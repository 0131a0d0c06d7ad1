// Stand-in: CameraX's PreviewView (not served; there is no camera): a dark frame that says what it stands for.
package androidx.camera.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class PreviewView(context: Context) : FrameLayout(context) {
    init {
        setBackgroundColor(Color.DKGRAY)
        addView(TextView(context).apply { text = "Camera preview"; setTextColor(Color.WHITE) }, LayoutParams(-2, -2, Gravity.TOP or Gravity.START))
    }
}
