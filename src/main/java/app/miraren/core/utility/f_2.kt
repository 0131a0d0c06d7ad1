package app.miraren.core.utility

import android.content.ContentResolver
import android.net.Uri
import android.provider.Settings
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** R8's merged helpers of the app and its notification library. */
object f_2 {
    /** The URI of a notification [sound]: "default", a URI, or a raw resource's name; null when none is found. */
    @JvmStatic
    fun E(sound: String?): Uri? {
        if (sound == null) return null
        if (sound == "default") return Settings.System.DEFAULT_NOTIFICATION_URI
        if (sound.contains("://")) return Uri.parse(sound)
        val context = c_2.a_3
        val id = context.resources.getIdentifier(sound.substringBeforeLast('.'), "raw", context.packageName)
        return if (id == 0) null else Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$id")
    }

    /** Runs [write] to [file] on the IO dispatcher, its folders made first (the file-backed store's write scope). */
    @JvmStatic
    suspend fun d(file: File, write: suspend () -> Unit) = withContext(Dispatchers.IO) {
        file.parentFile?.mkdirs()
        write()
    }
}
