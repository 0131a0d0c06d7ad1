// Stand-ins: foundation text internals under R8 names: a source (n_2) and a restored start/end range (s_2).
package I0

class n_2

data class s_2(val start: Int, val end: Int) {
    companion object {
        @JvmField val x = 0
    }
}
