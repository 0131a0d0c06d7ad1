// Stand-in: a sortable entry of an unknown library under R8's name; `a` is its rank.
package Ec

class b(private val rank: Int) {
    fun a() = rank
}
