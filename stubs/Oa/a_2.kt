// Stand-in: Play services' named thread factory under its R8 name (not served).
package Oa

import java.util.concurrent.ThreadFactory

class a_2(private val name: String, private val priority: Int) : ThreadFactory {
    override fun newThread(runnable: Runnable) = Thread(runnable, name)
}
