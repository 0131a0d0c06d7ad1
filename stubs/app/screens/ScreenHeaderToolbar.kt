// Stand-in: react-native-screens' stack header config (its back-button icon and pending update), not served.
package app.screens

import android.graphics.drawable.Drawable

class ScreenHeaderToolbar {
    @JvmField var backButtonIcon: Drawable? = null
    @JvmField var updateScheduled = false

    fun `setBackButtonIcon$react_native_screens_release`(icon: Drawable?) {
        backButtonIcon = icon
    }

    fun scheduleUpdate() {
        updateScheduled = true
    }
}
