// Stand-in: Compose's ContentDrawScope of a draw node; keeps what was drawn.
package layout

class NodeDrawTarget {
    @JvmField var prepared = false
    @JvmField val drawn = ArrayList<Pair<graphics.PaintParams, graphics.PaintStyle>>()
    fun prepare() { prepared = true }
}
