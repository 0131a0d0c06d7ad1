// Stand-ins: CameraX camera-pipe's use-case session (of CameraController) and a feature combination to check (not served).
package app.camera

import app.camera.graph.GraphConfig
import kotlinx.coroutines.Deferred

/** The camera's session: applies capture configs, the result coming when the camera took them. */
fun interface ConfigSession {
    fun applyConfigAsync(configs: List<*>): Deferred<*>
}

/** A combination of features, as the graph [config] that would run it. */
class FeatureCombination(val config: GraphConfig)
