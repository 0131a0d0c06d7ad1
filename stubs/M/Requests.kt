// Stand-ins: CameraX camera2-pipe's camera-graph requests under R8 names (not served): a request (o), a stop (i_2),
// a request run in a coroutine (m_2, counting its runs), and the graph processing them (t_2: its scope Z, `b`
// stops it).
package M

import kotlinx.coroutines.CoroutineScope

open class o

class i_2 : o()

class m_2 : o() {
    @JvmField var processed = 0
}

class t_2(@JvmField val Z: CoroutineScope) {
    @JvmField var stopped = 0

    fun b(cause: Throwable?) { stopped++ }
}
