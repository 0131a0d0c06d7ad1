// Stand-in: react-native-screens' StackScreenViewManager (the library is not served).
package com.swmansion.rnscreens.gamma.stack.screen

import com.facebook.react.uimanager.PlainViewManager

class StackScreenViewManager : PlainViewManager("RNSStackScreen")
