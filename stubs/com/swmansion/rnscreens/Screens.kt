// Stand-in: react-native-screens' module and view managers (the library is not served); each manager
// makes a plain frame under the library's view name.
package com.swmansion.rnscreens

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.uimanager.PlainViewManager

class ScreensModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "RNSModule"
}

class ScreenContainerViewManager : PlainViewManager("RNSScreenContainer")
class ScreenViewManager : PlainViewManager("RNSScreen")
class ModalScreenViewManager : PlainViewManager("RNSModalScreen")
class ScreenStackViewManager : PlainViewManager("RNSScreenStack")
class ScreenStackHeaderConfigViewManager : PlainViewManager("RNSScreenStackHeaderConfig")
class ScreenStackHeaderSubviewManager : PlainViewManager("RNSScreenStackHeaderSubview")
class SearchBarManager : PlainViewManager("RNSSearchBar")
class ScreenFooterManager : PlainViewManager("RNSScreenFooter")
class ScreenContentWrapperManager : PlainViewManager("RNSScreenContentWrapper")
