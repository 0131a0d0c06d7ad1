// Stand-in: CameraX camera-pipe's injected provider of its camera controls (not served).
package inject

import javax.inject.Provider

class ControlsProvider(val supplier: Provider<*>)
