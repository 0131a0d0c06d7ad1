/*
 * Shows image-load results (placeholder, success or error) in an ImageView, and starts or stops
 * any Animatable drawable according to a running flag. onStart and onStop set that flag, and every
 * drawable change applies it again, so an animated drawable only plays while the lifecycle owner
 * is started.
 */
package app.image

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.image.display.ImageTarget

class DrawableImageTarget(val imageView: ImageView) : ImageTarget, DefaultLifecycleObserver, ViewTarget {
    /**
     * Starts false, so a drawable set before onStart stays stopped.
     */
    var running = false

    /**
     * Equality and hashCode depend only on the wrapped ImageView, so two targets for the same view
     * count as one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is DrawableImageTarget) {
            return imageView == other.imageView
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return imageView.hashCode()
    }

    override fun getDrawable(): Drawable? = imageView.drawable

    override fun onError(error: Drawable?) {
        setDrawable(error)
    }

    override fun onSuccess(result: Drawable) {
        setDrawable(result)
    }

    override fun onPlaceholder(placeholder: Drawable?) {
        setDrawable(placeholder)
    }

    override fun onStart(owner: LifecycleOwner) {
        running = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        running = false
        updateAnimation()
    }

    /**
     * Set the drawable. It will be animated, if it is an animatable and [running] is set to true.
     *
     * @param drawable current drawable
     */
    fun setDrawable(drawable: Drawable?) {
        (imageView.drawable as? Animatable)?.stop()
        // The old drawable was stopped first, so it does not keep animating after it is replaced.
        imageView.setImageDrawable(drawable)
        updateAnimation()
    }

    /**
     * Start / stop the animation, based on [running] state.
     *
     */
    fun updateAnimation() {
        // Null or non-animatable drawables are left untouched.
        val animatable = imageView.drawable as? Animatable ?: return
        when (running) {
            true -> animatable.start()
            false -> animatable.stop()
        }
    }
}
