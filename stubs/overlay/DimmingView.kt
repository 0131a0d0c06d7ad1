// Stand-in: react-native-screens' dimming view behind a sheet (the library is not served): black, see-through at first.
package overlay

import android.content.Context
import android.graphics.Color
import android.view.View

class DimmingView(context: Context) : View(context) {
    init {
        setBackgroundColor(Color.BLACK)
        alpha = 0f
    }
}
