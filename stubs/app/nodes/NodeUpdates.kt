// Stand-in: Compose UI's invalidateSemantics for a modifier node (the node here is a stand-in that
// no layout holds, so there is nothing to invalidate).
package app.nodes

object NodeUpdates {
    fun invalidateSemantics(node: Any) {}
}
