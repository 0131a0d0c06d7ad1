// Stand-in: R8's name for OkHttp's OkHttpClient.Builder, handed on to OkHttp.
package lh

typealias z_2 = okhttp3.OkHttpClient.Builder
