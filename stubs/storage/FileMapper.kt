// The humanised name of core's TypefaceCompatUtil.mmap, handed on to it.
package storage

import android.content.Context
import android.net.Uri
import androidx.core.graphics.TypefaceCompatUtil
import java.nio.MappedByteBuffer

object FileMapper {
    @JvmStatic
    fun mapFile(context: Context, uri: Uri) = TypefaceCompatUtil.mmap(context, null, uri) as MappedByteBuffer?
}
