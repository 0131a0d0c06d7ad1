// Stand-in: a timed entry of an unknown library under R8's name; `a` is its time.
package F7

class a_2(private val time: Long) {
    fun a() = time
}
