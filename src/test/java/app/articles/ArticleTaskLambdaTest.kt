/*
 * Exercises loadArticle and removeUnfinishedDownload under Robolectric. A MockWebServer dispatcher
 * plays the help center API: it serves article 7 and its attachment list, 401 for 8 and 404
 * otherwise. Loads go through a HelpCenterClient, and the tests inspect its ArticleStore to check
 * caching. The download tests enqueue requests with a chosen status into the shadow
 * DownloadManager, then advance the main looper around DownloadOwner.pollDelay.
 */
package app.articles

import android.app.DownloadManager
import android.net.Uri
import android.os.Looper
import common.LookupException
import downloads.DownloadOwner
import errors.RestrictedArticleException
import helpcenter.HelpCenterClient
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import model.Article
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager
import settings.LocaleSetting
import storage.ArticleStore

@RunWith(RobolectricTestRunner::class)
class ArticleTaskLambdaTest {
    /**
     * The help center's article API: article 7 is public, 8 is for signed-in users (401), any
     * other id is unknown (404). Each article has one attachment.
     */
    private val helpCenter = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The whole path must match: a locale, a numeric id and an optional attachments
                // suffix. Any other path, including one with a non-numeric id, gets a 404.
                val match = Regex("/api/v2/help_center/([^/]+)/articles/(\\d+)(/attachments/block)?\\.json")
                    .matchEntire(request.path!!) ?: return MockResponse().setResponseCode(404)
                val (locale, id, attachments) = match.destructured
                return when {
                    // The id checks come before the attachments check, so 8 and unknown ids fail
                    // on both the article path and the attachments path.
                    id == "8" -> MockResponse().setResponseCode(401)
                    id != "7" -> MockResponse().setResponseCode(404)
                    attachments.isEmpty() -> MockResponse().setBody(
                        """{"article":{"id":7,"title":"Getting started","body":"<p>Hello</p>","locale":"$locale","draft":false}}"""
                    )
                    else -> MockResponse().setBody(
                        """{"article_attachments":[{"id":70,"file_name":"guide.pdf","content_url":"https://hc.example/guide.pdf","size":3}]}"""
                    )
                }
            }
        }
    }
    private val client = HelpCenterClient(OkHttpClient(), ArticleStore())
    /**
     * url("") ends in a slash, which is trimmed off before the value is used as the base URL.
     */
    private val baseUrl = helpCenter.url("").toString().trimEnd('/')

    @After
    fun stop() = helpCenter.shutdown()

    private fun load(id: Long, locale: String) =
        runBlocking { supervisorScope(loadArticle(client, id, LocaleSetting(locale), baseUrl)) }

    @Test
    fun loadArticleFetchesArticleAndAttachmentsAndStoresIt() {
        val article = Article(7, "Getting started", "<p>Hello</p>", "fr", listOf(Article.Attachment(70, "guide.pdf", "https://hc.example/guide.pdf")))
        assertEquals(article, load(7, "fr").getOrThrow())
        assertEquals(article, client.store.find(7))
        // Two requests are taken, the article and its attachments, in whichever order they
        // arrived, hence the set.
        val paths = List(2) { helpCenter.takeRequest().path }.toSet()
        assertEquals(setOf("/api/v2/help_center/fr/articles/7.json", "/api/v2/help_center/fr/articles/7/attachments/block.json"), paths)
    }

    @Test
    fun cachedArticleInTheSameLocaleReturnsWithoutARequest() {
        load(7, "fr")
        assertEquals("fr", load(7, "fr").getOrThrow().locale)
        // A second load in fr adds no requests: the first load made two, and the count is still
        // two.
        assertEquals(2, helpCenter.requestCount)
        // Another locale is fetched again.
        assertEquals("de", load(7, "de").getOrThrow().locale)
        // A new locale costs both requests again, so 2 + 2 = 4.
        assertEquals(4, helpCenter.requestCount)
    }

    @Test
    fun missingAndRestrictedArticlesBecomeDomainErrors() {
        val missing = load(9, "en-us").exceptionOrNull() as LookupException
        assertEquals("Article with ID: 9 and locale en-us was not found", missing.message)
        // The lookup error carries kind 14 alongside the message naming the id and locale.
        assertEquals(14, missing.kind)
        val restricted = load(8, "en-us").exceptionOrNull()
        assertTrue(restricted is RestrictedArticleException)
        assertEquals("Article with ID: 8 and locale en-us is restricted to authorised users", restricted!!.message)
        // A restricted article is never written to the store.
        assertEquals(null, client.store.find(8))
    }

    /** Enqueues a download whose status is [status], runs the clean-up past the poll delay, and gives the names reported. */
    private fun cleanUp(manager: DownloadManager, status: Int): Pair<Long, List<String>> {
        val request = DownloadManager.Request(Uri.parse("https://hc.example/guide.pdf"))
        // The status is set on the shadow request before enqueueing, so the download reports it
        // from the start.
        Shadow.extract<ShadowDownloadManager.ShadowRequest>(request).setStatus(status)
        val id = manager.enqueue(request)
        val removed = mutableListOf<String>()
        // Dispatchers.Main runs on the main looper, so the clean-up only makes progress as the
        // test advances that looper.
        CoroutineScope(Dispatchers.Main).launch(block = removeUnfinishedDownload(DownloadOwner(manager), id, { removed += it }, "guide.pdf"))
        // One millisecond short of the poll delay nothing has been removed yet; the following
        // millisecond lets the check run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DownloadOwner.pollDelay - 1))
        assertEquals(emptyList<String>(), removed)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        return id to removed
    }

    @Test
    fun unfinishedDownloadIsRemovedAfterThePollDelayWhileFinishedOrRunningOnesAreKept() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java)!!
        val downloads = Shadow.extract<ShadowDownloadManager>(manager)
        // Pending, paused and failed downloads are reported by file name and dropped from the
        // manager.
        for (status in listOf(DownloadManager.STATUS_PENDING, DownloadManager.STATUS_PAUSED, DownloadManager.STATUS_FAILED)) {
            val (id, removed) = cleanUp(manager, status)
            assertEquals("status $status", listOf("guide.pdf"), removed)
            assertEquals(null, downloads.getRequest(id))
        }
        // Successful and running downloads stay enqueued, and nothing is reported for them.
        for (status in listOf(DownloadManager.STATUS_SUCCESSFUL, DownloadManager.STATUS_RUNNING)) {
            val (id, removed) = cleanUp(manager, status)
            assertEquals("status $status", emptyList<String>(), removed)
            assertTrue(downloads.getRequest(id) != null)
        }
    }
}
