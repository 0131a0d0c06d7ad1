package app.miraren.core.utility

import android.os.Build
import api.ArticleResponse
import api.AttachmentsResponse
import model.Article
import java.io.File
import java.io.FileNotFoundException

/** R8's merged helpers of the app. */
object c_2 {
    /** The application context the notification library keeps. */
    lateinit var a_3: android.content.Context

    /**
     * Whether this device has AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk
     * (ValueProducer#9); the build blanked its maker and model, as it did the checks beside the call.
     */
    @JvmStatic
    fun t(): Boolean = ("".equals(Build.MANUFACTURER, true) || "".equals(Build.BRAND, true)) && "".equals(Build.MODEL, true)

    /** The help-center article of [response] with [attachments] (loadArticle). */
    @JvmStatic
    fun y(response: ArticleResponse, attachments: List<Article.Attachment>): Article =
        response.article.let { Article(it.id, it.title, it.body.orEmpty(), it.locale, attachments) }

    /** The attachments of a help-center article, in the answer's order (loadArticle). */
    @JvmStatic
    fun z(response: AttachmentsResponse): List<Article.Attachment> =
        response.articleAttachments.map { Article.Attachment(it.id, it.fileName, it.contentUrl) }

    /** Logs [message] at debug level; its tag, like the message's text, was stripped by the build (CompositeHandler). */
    @JvmStatic
    fun c(message: String) {
        android.util.Log.d("", message)
    }

    /** The file-backed store's failure to open a file in [parent] for writing, telling whether that folder is there. */
    @JvmStatic
    fun H(parent: String?, cause: FileNotFoundException): FileNotFoundException =
        FileNotFoundException("Unable to write in $parent, which " + (if (parent != null && File(parent).isDirectory) "is" else "is not") + " a folder")
            .apply { initCause(cause) }
}
