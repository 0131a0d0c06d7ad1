// Stand-in: CameraX camera-pipe's feature-combination query over a camera graph host (not served).
package app.camera.features

import app.camera.graph.CameraGraphHost

class FeatureQuery(val graphHost: CameraGraphHost)
