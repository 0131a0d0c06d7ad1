// Stand-in: react-native-nitro-image's image object (not served), over its bitmap.
package com.margelo.nitro.image

import android.graphics.Bitmap

class HybridImage(val bitmap: Bitmap)
