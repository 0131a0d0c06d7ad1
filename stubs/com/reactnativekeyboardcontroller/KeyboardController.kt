// Stand-in: react-native-keyboard-controller's modules and view managers (the library is not served).
package com.reactnativekeyboardcontroller

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.uimanager.PlainViewManager

/**
 * Only the module name is given here and JS gets no methods, unlike the library's module, which
 * lets JS change the keyboard's soft-input mode and dismiss it.
 */
class KeyboardControllerModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "KeyboardController"
}

class StatusBarManagerCompatModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "StatusBarManager"
}

class KeyboardControllerViewManager : PlainViewManager("KeyboardControllerView")
class KeyboardGestureAreaViewManager : PlainViewManager("KeyboardGestureArea")
class OverKeyboardViewManager : PlainViewManager("OverKeyboardView")
class KeyboardBackgroundViewManager : PlainViewManager("KeyboardBackgroundView")
class ClippingScrollViewDecoratorViewManager : PlainViewManager("ClippingScrollViewDecoratorView")
class KeyboardToolbarGroupViewManager : PlainViewManager("KeyboardToolbarGroupView")
