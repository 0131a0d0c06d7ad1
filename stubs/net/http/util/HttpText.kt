// R8 names of OkHttp's header scanning and host canonicalisation helpers (okhttp3.internal), handed on to them.
package net.http.util

import okhttp3.internal.delimiterOffset
import okhttp3.internal.toCanonicalHost
import okhttp3.internal.trimSubstring

object StringScan {
    @JvmStatic fun delimiterOffset(start: Int, end: Int, text: String, delimiters: String) = text.delimiterOffset(delimiters, start, end)
    @JvmStatic fun charOffset(delimiter: Char, start: Int, end: Int, text: String) = text.delimiterOffset(delimiter, start, end)
    @JvmStatic fun trimSubstring(start: Int, end: Int, text: String) = text.trimSubstring(start, end)
}

object HostNames {
    @JvmStatic fun canonicalHost(host: String): String? = host.toCanonicalHost()
}
