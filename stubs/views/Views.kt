// Stand-ins: an unknown library's posted view update and its view that re-lays itself out at its own size (not
// served).
package views

import android.content.Context
import android.widget.FrameLayout

fun interface ViewUpdater {
    fun update()
}

open class RelayoutView(context: Context) : FrameLayout(context) {
    @JvmField var layoutRequested = false
}
