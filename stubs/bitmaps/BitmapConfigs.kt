// Stand-in: Coil 3's bitmap-config check (Coil 3 is not served).
package bitmaps

import android.graphics.Bitmap

object BitmapConfigs {
    @JvmStatic fun isHardware(config: Bitmap.Config) = config == Bitmap.Config.HARDWARE
}
