// Stand-in: an unknown library's posted refresh (not served).
package gestures

fun interface Refresher {
    fun refresh()
}
