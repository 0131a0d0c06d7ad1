// Stand-in: react-native-screens' result of loading a header icon (not served).
package app.icons

import android.graphics.drawable.Drawable

sealed interface IconLoadResult

class IconLoaded(val drawable: Drawable) : IconLoadResult

object IconLoadFailed : IconLoadResult
