package app.articles

import okio.Path

/**
 * R8's merged small lambdas picked by [kind]. Kind 27 is the zip-entry filter of the class-path
 * roots: it keeps every path except `.class` files.
 */
class ConversationState(@JvmField val kind: Int) : (Path) -> Boolean {
    override fun invoke(path: Path): Boolean = !path.name.endsWith(".class", ignoreCase = true)
}
