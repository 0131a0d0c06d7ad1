// Stand-in: an unknown library's URL request and its message handler (not served); the handler keeps what it sends.
package web

class UrlRequest(@JvmField val handler: UrlHandler)

class UrlHandler(private val url: String) {
    val sent = ArrayList<Pair<String, String>>()

    fun getUrl() = url

    fun send(message: String, url: String) {
        sent += message to url
    }
}
