// Stand-in: react-native-screens' SafeAreaViewManager (the library is not served).
package com.swmansion.rnscreens.safearea

import com.facebook.react.uimanager.PlainViewManager

class SafeAreaViewManager : PlainViewManager("RNSSafeAreaView")
