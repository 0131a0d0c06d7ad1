// Stand-ins: an unknown library's listener registry under R8 names: listeners [c] guarded by lock [d].
package P4

import java.util.concurrent.locks.ReentrantLock

class g_2(@JvmField val c: Map<Any?, m_2>) {
    @JvmField val d = ReentrantLock()
}

class m_2
