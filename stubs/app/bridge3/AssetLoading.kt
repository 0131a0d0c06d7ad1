// Names of Lottie's LottieResult and LottieCompositionFactory's synchronous zip and JSON parsers, handed on.
package app.bridge3

import android.content.Context
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import java.io.InputStream
import java.util.zip.ZipInputStream

typealias AssetHandle = LottieResult<LottieComposition>

object AssetLoader {
    @JvmStatic fun fromZipStream(context: Context?, stream: ZipInputStream, cacheKey: String?) =
        LottieCompositionFactory.fromZipStreamSync(context, stream, cacheKey)

    @JvmStatic fun fromJsonStream(stream: InputStream, cacheKey: String?) =
        LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey)
}
