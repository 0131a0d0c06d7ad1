// Stand-in: react-native-screens' form sheet view managers (the library is not served). The host's manager
// makes the app's FormSheetView and plays the props and state that JS would send it.
package com.swmansion.rnscreens.gamma.modals.formsheet

import android.view.View
import app.session.SessionConfig
import com.facebook.react.uimanager.PlainViewManager
import com.facebook.react.uimanager.StateWrapper
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import formsheet.FormSheetEventEmitter
import formsheet.FormSheetView

internal class FormSheetHostViewManager : ViewManager<FormSheetView, Any?>() {
    override fun getName() = "RNSFormSheetHost"

    override fun createViewInstance(reactContext: ThemedReactContext) =
        FormSheetView(reactContext).also { it.eventEmitter = FormSheetEventEmitter(reactContext, it) }

    /** The isOpen prop: the sheet's presenter shows or dismisses it. */
    fun setIsOpen(view: FormSheetView, open: Boolean) {
        view.open = open
        val session = view.sheetState.session as SessionConfig
        session.modal = open
        session.updateVisibility()
    }

    /** A React child goes into the sheet's content. */
    fun addView(parent: FormSheetView, child: View, index: Int) = parent.contentContainer.addView(child, index)

    fun updateState(view: FormSheetView, stateWrapper: StateWrapper?) {
        view.stateWrapper = stateWrapper
    }
}

class FormSheetContentWrapperViewManager : PlainViewManager("RNSFormSheetContentWrapper")
