// Stand-ins: Firebase Installations (e_2, its implementation d_2; `d` the installation's token task) and the
// installation result (a_2; a its id) under R8 names (not served).
package Lc

interface e_2

class d_2(private val id: String) : e_2 {
    fun d() = lb.n_2(a_2(id), null)
}

class a_2(@JvmField val a: String)
