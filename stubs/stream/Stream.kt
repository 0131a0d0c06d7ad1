// Stand-in: CameraX camera-pipe's camera stream (not served).
package stream

fun interface Stream {
    fun close()
}
