// Stand-in: react-native-screens' sheet screen, its footer and its screen stack (the library is not served):
// plain holders of the keyboard-animation state that the insets callback keeps.
package app.insets

import sheet.SheetAnimationCoordinator

open class ScreenSheet {
    val sheetAnimationCoordinator = SheetAnimationCoordinator(this)
    var footer: ScreenFooter? = null
}

class ScreenFooter {
    var isAnimating = false
}

class ScreenStackHost {
    val controller = Controller()

    /** Counts the updates asked of the stack. */
    class Controller {
        var updates = 0
            private set

        fun update() {
            updates++
        }
    }
}
