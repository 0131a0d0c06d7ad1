// Stand-in: CameraX camera-pipe's per-camera quirks holder (not served): metadata, stream configurations, quirks.
package camera

import app.core.Quirks
import app.dispatch.ValueProducer
import characteristics.CharacteristicsInfoSource

class CameraQuirkSource(val metadata: CharacteristicsInfoSource?, val streamConfigs: StreamConfigs) {
    private val quirks = lazy(ValueProducer(9, this))

    /** The camera's quirks, worked out on first use. */
    fun quirks(): Quirks = quirks.value as Quirks
}
