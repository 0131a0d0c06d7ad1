// Stand-in: camera-pipe's merged flow collectors (not served); kind 5 hands each state of a camera to its listener.
package conversation

import camera.CameraStateListener
import kotlinx.coroutines.flow.FlowCollector

class CollectorLambdas(@Suppress("unused") private val kind: Int, private val cameraId: String, private val listener: CameraStateListener) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = listener.onState(cameraId, value)
}
