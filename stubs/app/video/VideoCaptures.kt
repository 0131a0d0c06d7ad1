// Stand-in: CameraX's video capture check (not served); no video capture here.
package app.video

import app.camera.CameraUseCase

object VideoCaptures {
    fun isVideoCapture(useCase: CameraUseCase) = false
}
