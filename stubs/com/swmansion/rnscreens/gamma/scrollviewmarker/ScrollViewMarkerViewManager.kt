// Stand-in: react-native-screens' ScrollViewMarkerViewManager (the library is not served).
package com.swmansion.rnscreens.gamma.scrollviewmarker

import com.facebook.react.uimanager.PlainViewManager

class ScrollViewMarkerViewManager : PlainViewManager("RNSScrollViewMarker")
