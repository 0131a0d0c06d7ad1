// Stand-in: react-native-gesture-handler's native module (the library is not served).
package com.swmansion.gesturehandler.react

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import moduleannotation.ModuleSpec

@ModuleSpec(name = "RNGestureHandlerModule")
class RNGestureHandlerModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "RNGestureHandlerModule"
}
