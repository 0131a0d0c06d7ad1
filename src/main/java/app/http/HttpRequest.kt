package app.http

import okhttp3.Headers
import okhttp3.Request

/** An OkHttp request being built (R8's merged builder; kind 16 is the request builder). */
class HttpRequestBuilder(@JvmField val kind: Int) {
    @JvmField val builder = Request.Builder()

    fun url(url: String) = builder.url(url)

    fun method(method: String, body: okhttp3.RequestBody?) = builder.method(method, body)

    fun headers(headers: Headers) = builder.headers(headers)
}

/** The OkHttp [request] that [builder] built. */
class HttpRequest(builder: HttpRequestBuilder) {
    @JvmField val request: Request = builder.builder.build()
}

typealias HttpResponse = okhttp3.Response
