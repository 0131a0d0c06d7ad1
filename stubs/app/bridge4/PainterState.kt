// R8's names for Coil's AsyncImagePainter updateState (k) and toPainter (j), private in Coil: handed on to them.
package app.bridge4

import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.painter.Painter
import coil.compose.AsyncImagePainter

internal fun AsyncImagePainter.k(state: AsyncImagePainter.State) {
    AsyncImagePainter::class.java.getDeclaredMethod("updateState", AsyncImagePainter.State::class.java)
        .apply { isAccessible = true }.invoke(this, state)
}

internal fun AsyncImagePainter.j(drawable: Drawable): Painter =
    AsyncImagePainter::class.java.getDeclaredMethod("toPainter", Drawable::class.java)
        .apply { isAccessible = true }.invoke(this, drawable) as Painter
