// Stand-ins: CameraX's ImageAnalysis.Analyzer (H_2) and ImageProxy (f0_2; u0_2 the frame the preview hands over)
// under R8's names (CameraX is not served): a frame of a size, closed once done with.
package P

fun interface H_2 {
    fun analyze(image: f0_2)
}

interface f0_2 : AutoCloseable {
    val width: Int
    val height: Int
}

class u0_2(override val width: Int, override val height: Int) : f0_2 {
    var closed = false

    override fun close() {
        closed = true
    }
}
