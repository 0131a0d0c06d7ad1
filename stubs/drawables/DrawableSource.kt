// Stand-in: a React Native image library's drawable factory (not served here).
package drawables

import android.graphics.drawable.Drawable
import images.ImageItem

interface DrawableSource {
    fun createDrawable(item: ImageItem): Drawable?
    fun supports(item: ImageItem): Boolean
}
