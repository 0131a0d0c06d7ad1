package ui.background

import android.graphics.drawable.GradientDrawable
import android.view.View

/** Gives the view a backgroundColor background whose bottom corners are rounded by bottomCornerRadius. */
fun View.applyRoundedBackground(backgroundColor: Int, bottomCornerRadius: Float) {
    val r = bottomCornerRadius
    background = GradientDrawable().apply {
        // top-left, top-right, bottom-right, bottom-left (x, y each)
        cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, r, r, r, r)
        setColor(backgroundColor)
    }
}
