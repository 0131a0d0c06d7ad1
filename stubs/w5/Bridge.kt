// Stand-in: a library callback pair under R8 names (not served here).
package w5

class c_2

class g_2 {
    val received = mutableListOf<Pair<Any?, c_2>>()

    fun b(request: A5.q_2, result: c_2) {
        received += request to result
    }
}
