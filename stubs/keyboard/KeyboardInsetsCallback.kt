// Stand-in: react-native-keyboard-controller's insets-animation callback (not served): the state its animation end
// reads and writes; the keyboard height comes from [height].
package keyboard

import android.view.View
import androidx.core.view.WindowInsetsAnimationCompat
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap

class KeyboardInsetsCallback(val view: View, val context: ReactContext, var height: Double) {
    var keyboardVisible = false
    var lastKeyboardHeight = 0.0
    val ignoredAnimations = HashSet<WindowInsetsAnimationCompat>()
    var animationDuration = 0
    var currentAnimation: WindowInsetsAnimationCompat? = null
    var surfaceId = 1
    var focusedViewTag = -1
    var finished = 0

    fun getKeyboardHeight(insets: Any?) = height

    fun isKeyboardVisible() = height > 0

    fun finishAnimation() {
        finished++
    }

    fun createEventData(height: Double): WritableMap = Arguments.createMap().apply { putDouble("height", height) }
}
