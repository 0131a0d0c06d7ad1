package app.accessibility

import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.view.View
import android.view.accessibility.AccessibilityEvent

/**
 * Shows [drawable] over [view], inset by the paddings, while the view has accessibility focus.
 * [cornerRadius] is the drawable's own.
 */
class DrawableAccessibilityDelegate(
    private val view: View,
    private val horizontalPadding: Int,
    private val verticalPadding: Int,
    @JvmField val cornerRadius: Int,
    private val drawable: Drawable,
) : View.AccessibilityDelegate() {
    override fun sendAccessibilityEvent(host: View, eventType: Int) {
        when (eventType) {
            AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED ->
                view.foreground = InsetDrawable(drawable, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED -> view.foreground = null
        }
        super.sendAccessibilityEvent(host, eventType)
    }
}
