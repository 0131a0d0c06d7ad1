// R8-merged name of AndroidX core's bundleOf (its pairs as base.ModuleEntry), handed on to it.
package bundles

object BundleFactory {
    @JvmStatic fun bundleOf(vararg pairs: Pair<Any?, Any?>) =
        androidx.core.os.bundleOf(*pairs.map { it.first as String to it.second }.toTypedArray())
}
