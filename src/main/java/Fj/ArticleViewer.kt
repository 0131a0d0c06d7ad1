package Fj

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import be.starcasino.mobileappclient.R

/** R8's names of the help-centre article viewer: its fragment [k_2] and its states [t_2]. */
typealias k_2 = articles.GuideArticleSheet

/** The article view: a dismiss button ([onClose]) over the article, its progress while it loads, or why it failed. */
class ArticleViewer(context: Context, onClose: () -> Any?) : LinearLayout(context) {
    var html: String? = null
    var error: Throwable? = null
    var loadingUrl: String? = null
    val progress = ProgressBar(context)
    val errorView = TextView(context)
    val webView = WebView(context)

    init {
        orientation = VERTICAL
        addView(Button(context).apply { setText(R.string.zuia_dismiss); setOnClickListener { onClose() } })
        addView(progress)
        addView(errorView)
        addView(webView, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        a {}
    }

    /** Carries out [action] on the view, then shows what it holds. */
    fun a(action: () -> Unit) {
        action()
        progress.isVisible = loadingUrl != null
        errorView.isVisible = error != null
        errorView.text = error?.message
        html?.let { webView.loadDataWithBaseURL(null, it, "text/html", "utf-8", null) }
    }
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
