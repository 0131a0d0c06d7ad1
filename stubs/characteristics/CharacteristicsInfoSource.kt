// Stand-in: CameraX camera-pipe's camera metadata (not served): the camera's characteristics by key.
package characteristics

import android.hardware.camera2.CameraCharacteristics

interface CharacteristicsInfoSource {
    fun <T> get(key: CameraCharacteristics.Key<T>): T?
}
