// Stand-in: CameraX's wrapper of a camera's StreamConfigurationMap (not served).
package camera

import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Size

class StreamConfigs(private val map: StreamConfigurationMap) {
    /** The output sizes of [format]. */
    fun a(format: Int): Array<Size>? = map.getOutputSizes(format)
}
