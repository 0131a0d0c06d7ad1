// Stand-in: react-native-screens' TabsHostViewManager (the library is not served).
package com.swmansion.rnscreens.gamma.tabs.host

import com.facebook.react.uimanager.PlainViewManager

class TabsHostViewManager : PlainViewManager("RNSBottomTabs")
