package app.headers

import fg.j_2
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets each header of [headers] (name, `suspend () -> String` value) on every request; the values
 * are computed per request.
 */
class HeaderInterceptor(private val headers: Set<j_2>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        for (header in headers) {
            @Suppress("UNCHECKED_CAST")
            val value = header.y as suspend () -> String
            request.header(header.x as String, runBlocking { value() })
        }
        return chain.proceed(request.build())
    }
}
