/*
 * Builds one Coil image loader on the first request and reuses it for every later call.
 */
package imageloading

import android.content.Context
import coil.ImageLoader

/** The app's image loader (Coil's). */
object ImageLoaderFactory {
    private var imageLoader: ImageLoader? = null

    /**
     * Synchronized so that concurrent first calls can't build two loaders.
     */
    @Synchronized
    fun getImageLoader(context: Context): ImageLoader = imageLoader ?: ImageLoader(context.applicationContext).also { imageLoader = it }
}
