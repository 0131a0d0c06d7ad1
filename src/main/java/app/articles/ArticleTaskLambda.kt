/*
 * Builds suspend lambdas that only run once a caller launches them in a CoroutineScope. The first
 * waits a fixed delay, then removes a DownloadManager download that has neither succeeded nor is
 * still running. The second returns a stored article when its locale matches; otherwise it fetches
 * the article and its attachments at the same time, saves the result, and wraps the outcome in a
 * Result.
 */
package app.articles

import android.app.DownloadManager
import api.ArticleResponse
import api.AttachmentsResponse
import app.miraren.core.utility.c_2
import common.LookupException
import downloads.DownloadOwner
import errors.RestrictedArticleException
import helpcenter.HelpCenterClient
import http.HttpException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import model.Article
import requests.JsonRequest
import settings.LocaleSetting
import storage.ArticleStore

/**
 * Waits [DownloadOwner.pollDelay], then removes the download and reports [name] to [onRemoved]
 * unless the download has succeeded or is still running.
 */
fun removeUnfinishedDownload(
    owner: DownloadOwner,
    downloadId: Long,
    onRemoved: suspend (String) -> Unit,
    name: String,
): suspend CoroutineScope.() -> Unit = {
    val manager = owner.manager
    delay(DownloadOwner.pollDelay)
    val cursor = manager.query(DownloadManager.Query().setFilterById(downloadId))
    cursor.use {
        // An id with no matching row leaves the cursor empty, so nothing is removed or reported.
        if (cursor.moveToFirst()) {
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            cursor.close()
            // Pending, paused and failed downloads are all removed, and onRemoved is called only
            // after remove.
            if (status != DownloadManager.STATUS_SUCCESSFUL && status != DownloadManager.STATUS_RUNNING) {
                manager.remove(downloadId)
                onRemoved(name)
            }
        }
    }
}

/**
 * Returns the stored article when its locale matches; otherwise loads the article and its
 * attachments in parallel, stores the result and returns it.
 */
fun loadArticle(
    client: HelpCenterClient,
    articleId: Long,
    locale: LocaleSetting,
    baseUrl: String,
): suspend CoroutineScope.() -> Result<Article> = lambda@{
    val store = client.store as ArticleStore
    val cached = store.find(articleId)
    // A stored article in a different locale is ignored and fetched again for the requested
    // locale.
    if (cached != null && locale.code == cached.locale) {
        return@lambda Result.success(cached)
    }
    val articleUrl = "$baseUrl/api/v2/help_center/${locale.code}/articles/${articleId}.json"
    val attachmentsUrl = "$baseUrl/api/v2/help_center/${locale.code}/articles/${articleId}/attachments/block.json"
    // Both requests start before either is awaited, so the two fetches overlap.
    val articleRequest = async(block = JsonRequest(client, articleUrl, 0))
    val attachmentsRequest = async(block = JsonRequest(client, attachmentsUrl, 1))
    try {
        val response = articleRequest.await() as ArticleResponse
        val attachments = attachmentsRequest.await() as AttachmentsResponse
        val article = c_2.y(response, c_2.z(attachments))
        // The article is saved only after both responses have arrived, so a failed attachments
        // request leaves the store unchanged.
        store.save(article)
        Result.success(article)
    } catch (e: HttpException) {
        // Only 404 and 401 become domain exceptions; any other status returns the original
        // HttpException as the failure.
        when (e.status) {
            404 -> Result.failure(
                LookupException("Article with ID: $articleId and locale ${locale.code} was not found", 14)
            )
            401 -> Result.failure(
                RestrictedArticleException(
                    "Article with ID: $articleId and locale ${locale.code} is restricted to authorised users"
                )
            )
            else -> Result.failure(e)
        }
    } catch (e: Exception) {
        // Cancellation is rethrown rather than wrapped, so the calling scope still cancels; every
        // other exception becomes a failed Result.
        if (e is CancellationException) {
            throw e
        }
        Result.failure(e)
    }
}
