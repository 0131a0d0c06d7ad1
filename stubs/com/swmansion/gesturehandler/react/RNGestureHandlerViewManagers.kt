// Stand-in: react-native-gesture-handler's view managers (the library is not served); each makes a plain frame under the library's view name.
package com.swmansion.gesturehandler.react

import com.facebook.react.uimanager.PlainViewManager

class RNGestureHandlerRootViewManager : PlainViewManager("RNGestureHandlerRootView")
class RNGestureHandlerButtonViewManager : PlainViewManager("RNGestureHandlerButton")
class RNGestureHandlerDetectorViewManager : PlainViewManager("RNGestureHandlerDetector")
