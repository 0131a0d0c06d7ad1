// Stand-in: react-native-screens' sheet delegate (the library is not served): its sheet and the insets it was given.
package sheet

import androidx.core.view.WindowInsetsCompat
import app.insets.ScreenSheet

class SheetHost(@JvmField val sheet: ScreenSheet) {
    var appliedInsets: WindowInsetsCompat? = null
        private set

    fun applyInsets(insets: WindowInsetsCompat) {
        appliedInsets = insets
    }
}
