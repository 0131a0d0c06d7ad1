// Stand-ins: react-native-screens' toolbar host and its menu controller (React Native is not served): the toolbar,
// the item last selected, and the view whose events a menu press raises.
package screens

import android.widget.Toolbar

class ToolbarHost(@JvmField val toolbar: Toolbar)

class ToolbarMenuController(@JvmField var menuEventSource: Any?) {
    var selectedItemId: String? = null

    fun selectMenuItem(toolbar: Toolbar, id: String, animated: Any?) {
        selectedItemId = id
    }
}
