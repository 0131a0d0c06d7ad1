// Stand-ins: EmojiCompat's FontRequestMetadataLoader (package-private in emoji2; the font it fetches is [font]) and
// core's FontsContractCompat.FontInfo fields (FontResult, read as fields: the font's uri and result code). FontResult
// stands here, not in a package `fonts`: a `fonts/` folder in the class output hides android-all's fonts from
// Robolectric's native runtime, and every NATIVE-graphics test then fails loading the system fonts.
package emoji

import android.content.Context
import android.net.Uri
import callbacks.LoadCallback

class FontResult(@JvmField val uri: Uri, @JvmField val resultCode: Int)

class FontMetadataLoader(@JvmField val context: Context, private val font: FontResult) {
    @JvmField val lock = Any()
    @JvmField var callback: LoadCallback? = null
    var cleanUps = 0

    fun fetchFont() = font

    fun cleanUp() {
        cleanUps++
    }
}
