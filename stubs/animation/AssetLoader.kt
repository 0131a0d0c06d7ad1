// Names of Lottie's composition loading (LottieCompositionFactory, LottieCompositionCache) and a
// thin LottieAnimationView that tells whether it caches compositions, handed on to them.
package animation

import android.content.Context
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.model.LottieCompositionCache
import java.io.InputStream
import java.util.zip.ZipInputStream

/**
 * Forwards each call to Lottie's synchronous loaders and its shared composition cache.
 */
object AssetLoader {
    @JvmField val cache: LottieCompositionCache = LottieCompositionCache.getInstance()

    @JvmStatic
    fun loadAsset(context: Context, name: String?, cacheKey: String?): LottieResult<LottieComposition> =
        LottieCompositionFactory.fromAssetSync(context, name, cacheKey)

    @JvmStatic
    fun loadStream(input: InputStream?, cacheKey: String?): LottieResult<LottieComposition> =
        LottieCompositionFactory.fromJsonInputStreamSync(input, cacheKey)

    @JvmStatic
    fun loadZip(context: Context?, input: ZipInputStream?, cacheKey: String?): LottieResult<LottieComposition> =
        LottieCompositionFactory.fromZipStreamSync(context, input, cacheKey)
}

class AnimationView(context: Context) : LottieAnimationView(context) {
    var cacheEnabled = true
        private set

    /**
     * Passes the setting to Lottie unchanged; cacheEnabled starts true and only mirrors the last
     * value set through here.
     */
    override fun setCacheComposition(cacheComposition: Boolean) {
        super.setCacheComposition(cacheComposition)
        cacheEnabled = cacheComposition
    }
}
