// Stand-in: CameraX camera-pipe's holder of the CameraManager and the camera threads (not served).
package app.camera.provider

import android.hardware.camera2.CameraManager
import app.camera.session.Threads
import javax.inject.Provider

class CameraManagerHolder(val cameraManagerProvider: Provider<CameraManager?>, val cameraThreads: Threads)
