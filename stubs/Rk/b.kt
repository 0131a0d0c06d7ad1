// Stand-in: R8's name for an outside library's OkHttp interceptor that the app's HTTP client adds; it passes each request on.
package Rk

import okhttp3.Interceptor
import okhttp3.Response

class b : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
