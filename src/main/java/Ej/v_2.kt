package Ej

/** R8's merged action on the article viewer: kind 7 shows a loaded article, kind 6 a failure. */
class v_2(private val kind: Int, private val fragment: Fj.k_2, private val state: Fj.t_2) : () -> Unit {
    override fun invoke() {
        val viewer = fragment.articleViewer
        if (kind == 7) viewer.html = (state as Fj.p).html else viewer.error = (state as Fj.r_2).error
        viewer.loadingUrl = null
    }
}
