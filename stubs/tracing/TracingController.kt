// Stand-in: React Native's dev-support profiling overlay and its controller (React Native is not served): a dialog
// with a status dot, a label and a tooltip; the controller's listener opens the tracing on a tap.
package tracing

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

class TracingController(@JvmField val overlay: TracingOverlay?, @JvmField val listener: View.OnClickListener?)

class TracingOverlay(@JvmField val context: Context) {
    @JvmField val dialog = Dialog(context)
    @JvmField val statusIndicator = View(context).apply { background = GradientDrawable() }
    @JvmField val statusLabel = TextView(context)
    @JvmField val tooltipLabel = TextView(context)

    fun bind(listener: View.OnClickListener?) = statusLabel.setOnClickListener(listener)
}
