// Stand-in: Compose's draw invalidation of a modifier node under its R8 name (internal).
package K1

object k_2 {
    fun l(node: Any) = Unit
}
