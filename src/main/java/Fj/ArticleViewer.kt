package Fj

/** R8's names of the help-centre article viewer: its fragment [k_2] and its states [t_2]. */
class k_2(@JvmField val articleViewer: ArticleViewer)

/** The article view: what it shows. */
class ArticleViewer {
    var html: String? = null
    var error: Throwable? = null
    var loadingUrl: String? = null

    /** Carries out [action] on the view. */
    fun a(action: () -> Unit) = action()
}

sealed class t_2

/** The article loaded. */
data class p(val html: String) : t_2()

/** The article failed to load. */
data class r_2(val error: Throwable) : t_2()

/** The article is loading from [url]. */
data class s_2(val url: String) : t_2()

/** Nothing to show yet. */
object q_2 : t_2()

/** Shows that [state] is loading in [fragment]'s viewer. */
class g_2(private val fragment: k_2, private val state: s_2) : () -> Unit {
    override fun invoke() {
        fragment.articleViewer.loadingUrl = state.url
    }
}
