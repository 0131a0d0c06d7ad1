// Stand-in: react-native-safe-area-context's module and view managers (the library is not served).
package com.th3rdwave.safeareacontext

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.uimanager.PlainViewManager
import moduleannotation.ModuleSpec

/**
 * This stub exports no constants, unlike the library's module, which gives JS the window's initial
 * insets and frame.
 */
@ModuleSpec(name = "RNCSafeAreaContext")
class SafeAreaContextModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "RNCSafeAreaContext"
}

class SafeAreaProviderManager : PlainViewManager("RNCSafeAreaProvider")
class SafeAreaViewManager : PlainViewManager("RNCSafeAreaView")
