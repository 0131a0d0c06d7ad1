// Stand-in: Compose UI's internal PopupLayout (its anchor view and position update) and the no-op frame callback.
package popup

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class PopupLayout(context: Context, val anchorView: View) : FrameLayout(context) {
    /** Where the anchor was last seen (the popup keeps this array between frames). */
    @get:JvmName("anchorLocation")
    val locationOnScreen = IntArray(2)
    var positionUpdates = 0

    fun updatePosition() {
        positionUpdates++
    }
}

class FrameTick : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = Unit

    companion object {
        @JvmField
        val INSTANCE = FrameTick()
    }
}
