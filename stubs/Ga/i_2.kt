// Stand-in: Play services' GoogleApi call entry under its R8 name (not served): `b` runs a call.
package Ga

interface i_2 {
    fun b(type: Int, call: Ha.j_2.Call): lb.n_2
}
