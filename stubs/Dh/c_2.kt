// Stand-in: R8's names for OkHttp's HttpLoggingInterceptor (`c_2`) and its Level (`a_2`), handed on to the real ones.
package Dh

typealias c_2 = okhttp3.logging.HttpLoggingInterceptor
typealias a_2 = okhttp3.logging.HttpLoggingInterceptor.Level
