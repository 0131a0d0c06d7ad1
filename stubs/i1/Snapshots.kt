// Stand-in: Compose runtime's snapshot internals under R8 names (not public API): the id set (j_2), a snapshot
// (f_2, its id `g()`), and the global lock (l_2.c) guarding the open snapshots' set (l_2.d).
package i1

class j_2(@JvmField val ids: Set<Int> = emptySet()) {
    fun f(id: Int) = j_2(ids + id)
}

open class f_2(private val id: Int) {
    fun g() = id
}

object l_2 {
    @JvmField val c = Any()
    @JvmField var d = j_2()
}
