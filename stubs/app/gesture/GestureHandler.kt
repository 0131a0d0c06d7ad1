// Stand-in: react-native-gesture-handler's GestureHandler (the library is not served): the view it handles.
package app.gesture

import android.view.View

open class GestureHandler(private val view: View) {
    fun getView(): View = view

    /** The view it handles; [isConsumed] once it has handled its gesture. */
    val target: View get() = view
    @JvmField var isConsumed = false
}
