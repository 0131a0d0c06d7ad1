package app.util

import android.content.Context
import android.net.Uri
import java.util.Locale

/** Outlined string helpers. */
object StringOperations {
    /**
     * A bundled image's name (as React Native's ResourceDrawableIdHelper takes it: "ic-logo" is the
     * drawable ic_logo) as a res:/ URI, or null when the app has no such drawable.
     */
    @JvmStatic
    fun resolveUri(context: Context, name: String): Uri? {
        val id = context.resources.getIdentifier(name.lowercase(Locale.ROOT).replace('-', '_'), "drawable", context.packageName)
        return if (id == 0) null else Uri.parse("res:/$id")
    }
}
