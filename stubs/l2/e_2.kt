// Stand-in: an ordered entry of an unknown library under R8's name; `y` is its position.
package l2

class e_2(@JvmField val y: Int)
