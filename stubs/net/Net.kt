// OkHttp's OkHttpClient and MediaType (served) under ServiceFactory's names.
package net

typealias RequestClient = okhttp3.OkHttpClient
typealias ContentType = okhttp3.MediaType
