// Stand-in: AndroidSVG's CSS rule (package-private in AndroidSVG): its selector (a, whose specificity is b) and its text.
package C7

class l_2(@JvmField val a: Selector, private val text: String) {
    class Selector(@JvmField val b: Int)

    override fun toString() = text
}
