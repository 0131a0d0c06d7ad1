// Stand-in: react-native-screens' StackHeaderSubviewViewManager (the library is not served).
package com.swmansion.rnscreens.gamma.stack.header.subview

import com.facebook.react.uimanager.PlainViewManager

class StackHeaderSubviewViewManager : PlainViewManager("RNSStackHeaderSubview")
