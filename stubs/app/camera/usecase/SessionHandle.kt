// Stand-in: CameraX camera-pipe integration's use-case graph context (not served).
package app.camera.usecase

import app.camera.graph.CameraGraph

class SessionHandle(private val graph: CameraGraph = CameraGraph()) {
    fun graph(): CameraGraph = graph
}
