// Stand-in: CameraX's merged runnable under its R8 name (not served); kind 3 is the no-op failure handler.
package L1

class m_2(private val kind: Int) : Runnable {
    override fun run() = Unit
}
