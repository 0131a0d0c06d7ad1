// Stand-in: the config that SessionTask kind 4 updates and observes (an R8-merged library part, not served): it holds its value.
package app.runtime2

class CameraConfig {
    var value: Any? = null

    fun update(value: Any?) {
        this.value = value
    }
}
