package semantics

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion

/** Semantics setters that R8 outlined. */
object SemanticsUtils {
    /** Sets the live-region mode by its int value (0 polite, 1 assertive). */
    @JvmStatic
    fun setIntProperty(receiver: SemanticsReceiver, value: Int) {
        receiver.liveRegion = if (value == 1) LiveRegionMode.Assertive else LiveRegionMode.Polite
    }
}
