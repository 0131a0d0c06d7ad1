package guide

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.articles.loadArticle
import app.core.parseArticleUrl
import app.taskdispatch.ArticleUrlException
import helpcenter.HelpCenterClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import okhttp3.OkHttpClient
import storage.ArticleStore

/** What the guide article viewer is told. */
enum class ViewerEvent { CLOSE }

/**
 * The guide article viewer's view model: it loads the help-centre article of [url] (loadArticle, from the
 * help centre the URL names) into [state]; CLOSE sets [closed].
 */
class GuideArticleViewerViewModel(private val url: String) : ViewModel() {
    val state = MutableStateFlow<Fj.t_2>(Fj.q_2)
    val closed = MutableStateFlow(false)
    private val client = HelpCenterClient(OkHttpClient(), ArticleStore())

    init {
        viewModelScope.launch {
            state.value = Fj.s_2(url)
            val result = try {
                val link = parseArticleUrl(url)
                supervisorScope(loadArticle(client, link.id, link.locale, url.substringBefore("/hc/")))
            } catch (e: ArticleUrlException) {
                Result.failure(e)
            }
            state.value = result.fold({ article ->
                Fj.p("<h1>" + TextUtils.htmlEncode(article.title) + "</h1>" + article.body + article.attachments.joinToString("") {
                    "<p><a href=\"" + TextUtils.htmlEncode(it.contentUrl) + "\">" + TextUtils.htmlEncode(it.fileName) + "</a></p>"
                })
            }, { Fj.r_2(it) })
        }
    }

    fun onEvent(event: ViewerEvent) {
        if (event == ViewerEvent.CLOSE) closed.value = true
    }

    /** Makes the view model of the article at [url]. */
    class Factory(private val url: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = GuideArticleViewerViewModel(url) as T
    }
}

/** The guide (help-centre) article viewer: the article sheet. */
typealias GuideArticleViewer = articles.GuideArticleSheet
