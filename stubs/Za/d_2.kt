// Stand-in: Play services' client under its R8 name (not served): it keeps each call it runs and answers it done.
package Za

class d_2 : Ga.i_2 {
    val calls = ArrayList<Ha.j_2.Call>()

    override fun b(type: Int, call: Ha.j_2.Call): lb.n_2 {
        calls += call
        return lb.n_2(null, null)
    }
}
