package camera

import javax.inject.Provider

/** Makes the camera through its injected [provider]. */
class CameraFactory(val provider: Provider<Any?>)
