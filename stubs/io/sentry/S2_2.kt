// R8's name for OkHttp's Headers.Builder (filed under io.sentry by the shrinker), handed on to it.
package io.sentry

typealias S2_2 = okhttp3.Headers.Builder
