// Stand-in: react-native-screens' coordinator of a sheet's keyboard animations (the library is not served).
package sheet

import app.insets.ScreenSheet

class SheetAnimationCoordinator(@JvmField val sheet: ScreenSheet) {
    @JvmField var activeAnimationCount = 0

    fun refresh() = Unit
}
