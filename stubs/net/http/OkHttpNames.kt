// R8 names of OkHttp's public classes (CookieJar, Call, Callback, Response, HttpUrl, Cookie and Cookie's
// builder as one constructor call), handed on to them.
package net.http

import okhttp3.Cookie

typealias CookieProvider = okhttp3.CookieJar
typealias HttpCall = okhttp3.Call
typealias HttpResponse = okhttp3.Response
typealias ResponseCallback = okhttp3.Callback
typealias RequestUrl = okhttp3.HttpUrl
typealias WebCookie = Cookie

/** A cookie from all its fields, built through Cookie.Builder (OkHttp 4 has no same-site field). */
fun WebCookie(
    name: String, value: String, expiresAt: Long, domain: String, path: String,
    secure: Boolean, httpOnly: Boolean, persistent: Boolean, hostOnly: Boolean, sameSite: String?,
): Cookie = Cookie.Builder().name(name).value(value).path(path).apply {
    if (persistent) expiresAt(expiresAt)
    if (hostOnly) hostOnlyDomain(domain) else domain(domain)
    if (secure) secure()
    if (httpOnly) httpOnly()
}.build()
