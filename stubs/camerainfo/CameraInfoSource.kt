// Stand-in: CameraX camera-pipe's camera metadata helpers (not served).
package camerainfo

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import characteristics.CharacteristicsInfoSource

object CameraInfoSource {
    /** Whether the camera's hardware level is LEGACY. */
    @JvmStatic
    fun isLegacy(metadata: CharacteristicsInfoSource): Boolean =
        metadata.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
}
