/*
 * Element for a modifier node that carries an interaction source; it creates the node and keeps
 * its source up to date.
 */
package app.focus

internal class InteractionSourceElement(
    @JvmField val interactionSource: E0.i_2,
) : K1.Y_2<InteractionSourceNode>() {

    override fun create() = InteractionSourceNode().also { it.interactionSource = interactionSource }

    override fun update(node: InteractionSourceNode) {
        // Only a changed source disposes the old interaction before the new source is stored; an
        // equal source leaves the node untouched.
        if (node.interactionSource != interactionSource) {
            node.disposeInteraction()
            node.interactionSource = interactionSource
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // class check
        if (other !is InteractionSourceElement) return false

        if (other.interactionSource != interactionSource) return false

        return true
    }

    /**
     * Equality depends only on `interactionSource`, so the hash is derived from it alone.
     */
    override fun hashCode(): Int = interactionSource.hashCode() * 31

}
