package requests

import api.ArticleResponse
import api.AttachmentsResponse
import helpcenter.HelpCenterClient
import http.HttpException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.Request

private val json = Json { ignoreUnknownKeys = true }

/**
 * One GET of a help-center JSON document on the IO dispatcher: kind 0 decodes an [ArticleResponse],
 * any other an [AttachmentsResponse]. A status outside 2xx throws [HttpException].
 */
class JsonRequest(private val client: HelpCenterClient, private val url: String, val kind: Int) :
    suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any = withContext(Dispatchers.IO) {
        client.http.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw HttpException(response.code)
            val body = response.body!!.string()
            when (kind) {
                0 -> json.decodeFromString(ArticleResponse.serializer(), body)
                else -> json.decodeFromString(AttachmentsResponse.serializer(), body)
            }
        }
    }
}
