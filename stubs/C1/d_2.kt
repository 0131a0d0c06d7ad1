// Stand-in: a static check of an unknown library under R8's name; it keeps the values it was given, in order.
package C1

object d_2 {
    @JvmField val seen = ArrayList<Int>()

    @JvmStatic
    fun a(value: Int) {
        seen += value
    }
}
