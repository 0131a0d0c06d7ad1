// Stand-in: react-native-blur's switch view manager (not served); `a` sets a switch view's value.
package com.sbaiahmed1.reactnativeblur

class ReactNativeBlurSwitchManager {
    companion object {
        @JvmStatic fun a(context: com.facebook.react.uimanager.H_2, view: we.b, value: Boolean?): Any = Unit
    }
}
