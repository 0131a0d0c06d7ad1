// Stand-in: a timed entry of an unknown library under R8's name; `a` is its time.
package hj

class d_2(private val time: Long) {
    fun a() = time
}
