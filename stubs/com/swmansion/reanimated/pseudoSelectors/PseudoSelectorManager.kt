// Stand-ins: Reanimated's pseudo-selector manager and a selector under their R8 names (not served): `k` applies
// the selector's alpha to the view.
package com.swmansion.reanimated.pseudoSelectors

import android.view.View

class c_2(val alpha: Float)

class PseudoSelectorManager {
    companion object {
        @JvmStatic
        fun k(view: View, selector: c_2) {
            view.alpha = selector.alpha
        }
    }
}
