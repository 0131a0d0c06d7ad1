// Stand-in: react-native-screens' StackHeaderConfigViewManager (the library is not served).
package com.swmansion.rnscreens.gamma.stack.header.config

import com.facebook.react.uimanager.PlainViewManager

class StackHeaderConfigViewManager : PlainViewManager("RNSStackHeaderConfig")
