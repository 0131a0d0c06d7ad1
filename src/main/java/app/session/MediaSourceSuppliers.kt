package app.session

import androidx.media3.exoplayer.source.ProgressiveMediaSource
import app.datasource.DataFactory
import app.upstream.UpstreamFactory
import com.google.common.base.Supplier

/**
 * R8's merged suppliers of SessionConfig's media source factories: kinds 0 to 2 make the factory
 * class [source] over the upstream [dataSource]; kind 3 a progressive factory over it and the
 * extractors of the SessionConfig [source].
 */
class FactorySupplier(
    @JvmField val source: Any,
    @JvmField val dataSource: UpstreamFactory,
    @JvmField val kind: Int,
) : Supplier<MediaSourceFactory> {
    override fun get(): MediaSourceFactory = when (kind) {
        3 -> ProgressiveMediaSource.Factory(dataSource, (source as SessionConfig).viewPort as DataFactory)
        else -> (source as Class<*>).getConstructor(UpstreamFactory::class.java).newInstance(dataSource) as MediaSourceFactory
    }
}

/** R8's merged class suppliers: kind 0 makes a media source factory class [type] with no arguments. */
class ClassSupplier(@JvmField val kind: Int, @JvmField val type: Class<out MediaSourceFactory>) : Supplier<MediaSourceFactory> {
    override fun get(): MediaSourceFactory = type.getConstructor().newInstance()
}
