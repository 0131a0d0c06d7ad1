// Stand-in: an unidentified library's WebView message handler: c keeps each message (data, page uri) it is given.
package Zd

open class h_2 {
    val messages = mutableListOf<Pair<String?, String>>()

    open fun c(data: String?, uri: String) {
        messages += data to uri
    }
}
