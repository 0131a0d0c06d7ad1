// Stand-ins: CameraX camera-pipe integration parts that CameraControls takes and ValueProducer#22 gives (not served).
package app.camera.session

class FlashControl

class TorchControl

class VideoUsageControl

class Threads

class RequestListener

class CameraProperties

class ControlState

/** The use-case camera's state. */
class CameraSessionState

interface ErrorListener {
    fun onError(code: Int)
}
