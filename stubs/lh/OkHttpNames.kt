// R8's names for OkHttp's Response, ResponseBody and Callback, handed on to them.
package lh

typealias H_2 = okhttp3.Response
typealias K_2 = okhttp3.ResponseBody
typealias i_2 = okhttp3.Callback
