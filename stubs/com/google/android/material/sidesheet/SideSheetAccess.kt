// Material's SideSheetBehavior members that its settling task uses and that are package-private (getViewDragHelper,
// setStateInternal; R8's i and x), reached from Material's package.
package com.google.android.material.sidesheet

import androidx.customview.widget.ViewDragHelper

object SideSheetAccess {
    @JvmStatic
    fun viewDragHelper(behavior: SideSheetBehavior<*>): ViewDragHelper? = behavior.viewDragHelper

    @JvmStatic
    fun setStateInternal(behavior: SideSheetBehavior<*>, state: Int) = behavior.setStateInternal(state)
}
