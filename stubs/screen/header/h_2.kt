// Stand-in: react-native-screens' stack header host under its R8 name (the library is not served): a
// CoordinatorLayout with a StackHeaderView whose offsets it hears; it shows the attached config's title.
package screen.header

import android.content.Context
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import l8.m_2

class h_2(context: Context) : CoordinatorLayout(context) {
    @JvmField val header = StackHeaderView(context)
    @JvmField var T0: Qe.f_2? = null
    @JvmField var U0: Qe.g_2? = null
    @JvmField val V0 = m_2 { _, _ -> T0?.let { B(it) } }
    var offsetReports = 0
        private set

    init {
        addView(header)
        header.addOnOffsetChangedListener(HeaderCallback(this))
    }

    /** The header's offset changed. */
    fun A() {
        offsetReports++
    }

    /** Shows the header with [config]'s title. */
    fun B(config: Qe.f_2) {
        header.toolbar.title = (config as Qe.b).title
        header.visibility = View.VISIBLE
    }

    fun C() {
        header.toolbar.title = null
    }

    fun D() {
        header.visibility = View.GONE
    }
}
