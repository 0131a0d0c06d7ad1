package app.insets

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import formsheet.FormSheetDialog
import io.sentry.internal.debugmeta.c_2

/**
 * R8's merged bottom-sheet callbacks. Kind 1: a form sheet dragged down to hidden cancels its dialog
 * (the presenter c_2's x), which dismisses the sheet as the back key does.
 */
class SheetStateCallback(@JvmField val kind: Int, @JvmField val target: Any?) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) ((target as c_2).x as FormSheetDialog).cancel()
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
}
