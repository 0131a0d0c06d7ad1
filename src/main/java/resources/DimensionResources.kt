package resources

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext

/** Dimension resources read with the composer's context. */
object DimensionResources {
    /** The dimension [id] in sp (scaled pixels over the display's density and font scale). */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun textSize(composer: Composer, id: Int): Float {
        val resources = composer.consume(LocalContext).resources
        return resources.getDimension(id) / (resources.displayMetrics.density * resources.configuration.fontScale)
    }
}
