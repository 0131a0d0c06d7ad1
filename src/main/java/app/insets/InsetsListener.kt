package app.insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import formsheet.SheetSizeDelegate

/** R8's merged insets listeners. Kind 3: a form sheet's size delegate fits the sheet's root to them. */
class InsetsListener(@JvmField val kind: Int, @JvmField val target: Any?) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        (target as SheetSizeDelegate).applyInsets(insets)
}
