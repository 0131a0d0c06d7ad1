// Stand-in: react-native-screens' form sheet view managers (the library is not served).
package com.swmansion.rnscreens.gamma.modals.formsheet

import com.facebook.react.uimanager.PlainViewManager

class FormSheetHostViewManager : PlainViewManager("RNSFormSheetHost")
class FormSheetContentWrapperViewManager : PlainViewManager("RNSFormSheetContentWrapper")
