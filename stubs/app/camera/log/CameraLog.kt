// Stand-in: CameraX camera-pipe's log (not served), handed on to app.core's isLoggable.
package app.camera.log

object CameraLog {
    fun isLoggable(level: Int, tag: String): Boolean = app.core.isLoggable(level, tag)
}
