package playerlambdas

import androidx.media3.exoplayer.upstream.CmcdConfiguration

/** R8's merged player lambdas; kind 24 is the CMCD request config of [target], media3's defaults. */
class IndexedCallback(val kind: Int, val target: Any?) : CmcdConfiguration.RequestConfig
