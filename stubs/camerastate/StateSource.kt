// Stand-in: camera-pipe's source of a camera's states (not served).
package camerastate

import kotlinx.coroutines.flow.Flow

class StateSource(val states: Flow<Any?>)
