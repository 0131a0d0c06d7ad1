// Stand-in: a React Native image library's image items (not served here).
package images

import android.graphics.drawable.Drawable

open class ImageItem

open class DrawableHolder(val drawable: Drawable?) : ImageItem()

class DrawableItem(drawable: Drawable?) : DrawableHolder(drawable)
