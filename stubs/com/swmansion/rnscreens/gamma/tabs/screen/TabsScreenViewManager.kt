// Stand-in: react-native-screens' TabsScreenViewManager (the library is not served).
package com.swmansion.rnscreens.gamma.tabs.screen

import com.facebook.react.uimanager.PlainViewManager

class TabsScreenViewManager : PlainViewManager("RNSBottomTabsScreen")
