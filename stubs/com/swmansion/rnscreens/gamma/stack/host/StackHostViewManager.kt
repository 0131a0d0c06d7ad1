// Stand-in: react-native-screens' StackHostViewManager (the library is not served).
package com.swmansion.rnscreens.gamma.stack.host

import com.facebook.react.uimanager.PlainViewManager

class StackHostViewManager : PlainViewManager("RNSStackHost")
