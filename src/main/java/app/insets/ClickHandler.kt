package app.insets

import android.view.View
import app.miraren.core.database.d_2

/**
 * R8's merged click listeners. Kind 9: a tap on a form sheet's dim runs the native dismissal that
 * the sheet's binding (a d_2) holds as z.
 */
class ClickHandler(@JvmField val kind: Int, @JvmField val target: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        ((target as d_2).z as () -> Any?).invoke()
    }
}
