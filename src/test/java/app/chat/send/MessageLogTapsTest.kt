/*
 * Opens a conversation through MessagingActivity against a local MessagingBackend seeded with a
 * text holding two links, an image, a file, a carousel with a postback and a web-view button, and
 * a form. Each test walks the message log's RecyclerView view tree to find a cell, taps it, and
 * checks where the tap went. That can be the next started intent, the backend's records, or the
 * fragments and sheets shown over the conversation. Outside links only start an activity once
 * opens has registered a handler for them with the shadow package manager. Every field is built
 * per test instance, so each test gets a fresh backend that tearDown closes.
 */
package app.chat.send

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.chat.awaitTrue
import app.chat.awaitValue
import app.analytics.ExtensionDisplayed
import app.analytics.ExtensionOpenedEvent
import client.Client
import conversation.extension.ConversationExtensionBottomSheetFragment
import conversation.extension.ConversationExtensionState
import eventloading.StoredEventsLambda
import kotlinx.coroutines.runBlocking
import articles.GuideArticleSheet
import backend.MessagingBackend
import file.view.FileStateView
import form.view.ConversationFormView
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zendesk.messaging.android.internal.conversationscreen.ConversationScreenView
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.closeClient
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.openConversation
import zendesk.ui.android.conversation.imagecell.ImageCellView
import zendesk.ui.android.conversation.textcell.TextCellView

/** Taps on the message log's cells of a conversation MessagingActivity opened, and where each one goes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp") // every cell laid out
class MessageLogTapsTest {
    private val backend = MessagingBackend().apply { start() }
    /**
     * The pair's parts are the activity, the conversation fragment and the conversation id; the
     * JSON strings are parsed into the extra message contents.
     */
    private val opened = openConversation(backend, "Mail help@example.com or see example.com/help", contents = listOf(
        """{"type":"image","mediaUrl":"https://cdn.example.com/cat.png"}""",
        """{"type":"file","mediaUrl":"https://cdn.example.com/Invoice-7731.pdf","fileName":"Invoice-7731.pdf","size":2048}""",
        """{"type":"carousel","items":[{"title":"Friday","description":"","mediaUrl":"","mediaType":"","messages":[{"type":"postback","actionId":"POSTBACK","text":"Pick Friday"},""" +
            """{"type":"webview","actionId":"WEBVIEW","text":"Book Friday","uri":"https://ext.example.com/book","size":"full"}]}]}""",
        """{"type":"form","fields":["Name"]}""",
    ).map { Json.parseToJsonElement(it).jsonObject })
    private val activity = opened.first
    private val conversationId = opened.third
    private val log = (opened.second.conversationView as ConversationScreenView).messageLog.recyclerView
    /**
     * Waits for the next started activity; Robolectric removes it from its queue, so each read
     * returns a new intent.
     */
    private val started get() = awaitValue { shadowOf(activity).nextStartedActivity }
    /**
     * drop(5) skips the seeded text and its four contents, leaving only messages sent during the
     * test.
     */
    private val sent get() = backend.conversations.getValue(conversationId).messages.drop(5).map { it.getValue("content").toString() }

    @After
    fun tearDown() = closeClient(backend)

    /**
     * Depth-first search that includes the root itself; a view that neither matches nor is a
     * ViewGroup yields an empty list.
     */
    private fun <T : View> views(type: Class<T>, root: View = log): List<T> =
        if (type.isInstance(root)) listOf(type.cast(root)!!) else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(type, g.getChildAt(it)) } }.orEmpty()

    /**
     * single() fails the test if no TextView or more than one shows the text.
     */
    private fun tap(text: String) = views(TextView::class.java).single { it.text.toString() == text }.performClick()

    /**
     * Registers an outside viewer for ACTION_VIEW on each URL, so the intent resolves under the
     * shadow package manager.
     */
    private fun opens(vararg urls: String) = urls.forEach { url ->
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "other.app"; name = "other.app.Viewer"; applicationInfo = ApplicationInfo() }
        })
    }

    @Test
    fun anImageOpensInTheViewer() {
        // awaitValue retries until exactly one image cell has been laid out.
        awaitValue { views(ImageCellView::class.java).singleOrNull() }.performClick()
        val intent = started
        assertEquals(ImageViewerActivity::class.java.name, intent.component!!.className)
        assertEquals("https://cdn.example.com/cat.png", intent.getStringExtra("INTENT_URI"))
    }

    @Test
    fun aFileOpensInTheSystemViewer() {
        opens("https://cdn.example.com/Invoice-7731.pdf")
        awaitValue { views(FileStateView::class.java).singleOrNull() }.performClick()
        assertEquals(Intent.ACTION_VIEW to "https://cdn.example.com/Invoice-7731.pdf", started.run { action to dataString })
    }

    @Test
    fun aTextsLinksOpenThroughTheUriHandler() {
        opens("mailto:help@example.com", "http://example.com/help")
        val text = views(TextCellView::class.java).first().text as Spanned
        // Each span is clicked and its started intent read before the next, so the list follows
        // span order; the scheme-less link is expected to open as http.
        text.getSpans(0, text.length, ClickableSpan::class.java).map { it.onClick(log); started.dataString }
            .let { assertEquals(listOf("mailto:help@example.com", "http://example.com/help"), it) }
    }

    @Test
    fun aGuideArticlesLinkOpensTheArticleInOneSheetUntilDismissed() {
        fun sheets() = opened.second.childFragmentManager.fragments.filterIsInstance<GuideArticleSheet>()
        // Sends a business message with the link and clicks that link twice; single() then proves
        // the second click did not add a second sheet.
        fun read(url: String): Fj.ArticleViewer {
            backend.sendAsBusiness(conversationId, "Read $url")
            val text = awaitValue { views(TextCellView::class.java).find { it.text.toString() == "Read $url" } }.text as Spanned
            repeat(2) { text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(log); awaitTrue { sheets().isNotEmpty() } }
            return sheets().single().also { assertTrue(it.dialog!!.isShowing) }.articleViewer
        }
        val url = backend.addArticle("en-us", "Returns & refunds", "<p>Within 30 days.</p>", "label.pdf")
        val viewer = read(url)
        val shown = awaitValue { shadowOf(viewer.webView).lastLoadDataWithBaseURL }.data
        // Takes the article id between "articles/" and the first dash, e.g.
        // ".../articles/42-returns" gives "42".
        val id = url.substringAfter("articles/").substringBefore('-')
        // The title is escaped and prepended, and the attachment becomes a link built from the
        // backend's base URL and the article id.
        assertEquals("<h1>Returns &amp; refunds</h1><p>Within 30 days.</p><p><a href=\"${backend.baseUrl}hc/article_attachments/$id/label.pdf\">label.pdf</a></p>", shown)
        // The sheet's only button dismisses it.
        views(android.widget.Button::class.java, viewer).single().performClick()
        awaitTrue { sheets().isEmpty() }
        // An unknown article: the sheet tells why it failed.
        val failed = read(backend.baseUrl + "hc/fr/articles/$id")
        awaitTrue { failed.errorView.text.toString() == "Article with ID: $id and locale fr was not found" }
    }

    @Test
    fun aCarouselPostbackReachesTheBackend() {
        tap("Pick Friday")
        // The postback is recorded with its button text, not its action id.
        awaitTrue { backend.postbacks == listOf(conversationId to "Pick Friday") }
    }

    private fun openSheet(): ConversationExtensionBottomSheetFragment {
        tap("Book Friday")
        val sheet = awaitValue { opened.second.childFragmentManager.findFragmentByTag(ConversationExtensionBottomSheetFragment.TAG) as ConversationExtensionBottomSheetFragment? }
        // Waits until the sheet's web view has been given a URL before a test drives it.
        awaitTrue { shadowOf(sheet.webView).lastLoadedUrl != null }
        return sheet
    }

    /**
     * Minimal main-frame GET with a user gesture, enough for the web-view client callbacks.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun aWebViewButtonOpensTheExtensionSheet() {
        val sheet = openSheet()
        val web = shadowOf(sheet.webView)
        assertEquals("https://ext.example.com/book", web.lastLoadedUrl)
        // The page callbacks are invoked by hand on the shadow's clients; the title reaches the
        // sheet only through them.
        web.webChromeClient.onReceivedTitle(sheet.webView, "Book a table")
        web.webViewClient.onPageFinished(sheet.webView, web.lastLoadedUrl)
        awaitTrue { sheet.titleView.text.toString() == "Book a table" }
        val analytics = Client.instance!!.extras.assembly!!.analyticsStorage
        // Reads the stored analytics events and waits until both extension events are among them.
        awaitTrue { runBlocking { StoredEventsLambda(analytics, 0)(this) as List<*> }.containsAll(listOf(ExtensionOpenedEvent("MANUAL", "full"), ExtensionDisplayed("FULL"))) }
    }

    @Test
    fun theSheetFollowsLinksRetriesGoesBackAndCloses() {
        val sheet = openSheet()
        val view = sheet.webView
        val client = shadowOf(view).webViewClient
        client.onPageFinished(view, null)
        // A link the page follows loads in the sheet; a failed load offers a retry.
        assertTrue(client.shouldOverrideUrlLoading(view, request("https://ext.example.com/times")))
        awaitTrue { shadowOf(view).lastLoadedUrl == "https://ext.example.com/times" }
        client.onReceivedError(view, request("https://ext.example.com/times"), object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "offline"
        })
        awaitTrue { sheet.errorView.visibility == View.VISIBLE }
        sheet.errorView.performClick()
        // A retry hides the error and puts the sheet's state back to Loading.
        awaitTrue { sheet.errorView.visibility == View.GONE && sheet.viewModel.uiState.value is ConversationExtensionState.Loading }
        client.onPageFinished(view, null)
        // Back goes to the page before; with none left, it closes the sheet.
        val back = { sheet.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)) }
        back()
        awaitTrue { shadowOf(view).lastLoadedUrl == "https://ext.example.com/book" }
        client.onPageFinished(view, null)
        back()
        // With no earlier page left, back removes the sheet fragment.
        awaitTrue { opened.second.childFragmentManager.findFragmentByTag(ConversationExtensionBottomSheetFragment.TAG) == null }
    }

    @Test
    fun aQuickReplyIsSent() {
        backend.sendAsBusiness(conversationId, Json.parseToJsonElement("""{"type":"text","text":"Ready?","actions":[""" +
            """{"type":"reply","actionId":"REPLY","text":"Yes"},{"type":"reply","actionId":"REPLY","text":"No"}]}""").jsonObject)
        // Waiting for "No" makes sure the whole reply row is shown before tapping.
        awaitTrue { views(TextView::class.java).any { it.text.toString() == "No" } }
        tap("Yes")
        // Index 1 because the business message "Ready?" is the first message after the seeded ones
        // and the reply comes after it.
        awaitTrue { sent.getOrNull(1)?.contains("\"Yes\"") == true }
    }

    @Test
    fun aCompletedFormIsSent() {
        val form = views(ConversationFormView::class.java).single()
        views(EditText::class.java, form).single().setText("Ann")
        form.findViewById<View>(zendesk.ui.android.R.id.form_submit_button)!!.performClick()
        // The form response is the only message sent after the seeded ones.
        awaitTrue { sent.singleOrNull()?.contains("formResponse") == true }
        assertEquals(true, "Ann" in sent.single())
    }

    @Test
    fun aFormsAnswerIsKeptForTheNextOpening() {
        views(EditText::class.java, awaitValue { views(ConversationFormView::class.java).singleOrNull() }).single().setText("Ann")
        // Lets pending main-thread work from the text change run before the activity finishes.
        shadowOf(Looper.getMainLooper()).idle()
        activity.finish()
        // A new activity from the same intent reopens the conversation.
        val again = Robolectric.buildActivity(MessagingActivity::class.java, activity.intent).setup().get()
        val shown = awaitValue { (again.supportFragmentManager.findFragmentByTag("ConversationFragment") as ConversationFragment?)?.conversationView as ConversationScreenView? }
        // The form field shows the earlier answer again.
        awaitTrue { views(EditText::class.java, shown.messageLog.recyclerView).singleOrNull()?.text.toString() == "Ann" }
    }
}
