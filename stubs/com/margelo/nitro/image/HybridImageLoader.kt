// Stand-ins: Nitro Image's HybridImageLoader, HybridImageView and HybridImageSpec (not served); `a` loads an
// image into a view.
package com.margelo.nitro.image

class HybridImageSpec

class HybridImageView

class HybridImageLoader {
    companion object {
        @JvmStatic fun a(loader: HybridImageLoader, view: HybridImageView, image: HybridImageSpec): Any = Unit
    }
}
