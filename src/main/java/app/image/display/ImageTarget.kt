package app.image.display

import android.graphics.drawable.Drawable
import coil.target.Target

/** A Coil target that also gives the drawable it shows; Coil's start with a placeholder is [onPlaceholder]. */
interface ImageTarget : Target {
    fun getDrawable(): Drawable?

    fun onPlaceholder(placeholder: Drawable?)

    override fun onStart(placeholder: Drawable?) = onPlaceholder(placeholder)
}
