package Ej

/**
 * R8's merged action: on the article viewer kind 7 shows a loaded article, kind 6 a failure ([a] the fragment, [b]
 * the state); as a one-argument action (kind 1) it hands the value to [a], for the form field [b].
 */
class v_2(private val kind: Int, private val a: Any?, private val b: Any?) : () -> Unit {
    override fun invoke() {
        val viewer = (a as Fj.k_2).articleViewer
        if (kind == 7) viewer.html = (b as Fj.p).html else viewer.error = (b as Fj.r_2).error
        viewer.loadingUrl = null
    }

    @Suppress("UNCHECKED_CAST")
    operator fun invoke(value: Any?) {
        (a as (Any?) -> Any?)(value)
    }
}
