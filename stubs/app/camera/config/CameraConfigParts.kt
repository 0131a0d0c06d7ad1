// Stand-ins: CameraX camera-pipe integration config parts that CameraControls takes (not served).
package app.camera.config

import app.camera.session.CameraProperties

class CameraExtras

/** A lazy initializer over the camera's properties. */
class CameraPropertiesProvider(properties: CameraProperties, kind: Int) : () -> Any? {
    override fun invoke(): Any? = null
}
