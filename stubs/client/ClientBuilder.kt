// Stand-in: OkHttp's HttpLoggingInterceptor under the names the DI switch gives it (its Level set
// through `mode` and `applyMode()`), handed on to the real one.
package client

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

class ClientBuilder(logger: HttpLoggingInterceptor.Logger) : Interceptor {
    val interceptor = HttpLoggingInterceptor(logger)
    var mode = interceptor.level

    fun applyMode() {
        interceptor.level = mode
    }

    override fun intercept(chain: Interceptor.Chain) = interceptor.intercept(chain)
}
