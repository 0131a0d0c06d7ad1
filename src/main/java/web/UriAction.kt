package web

/** What to do with a URI: open it, share its text, or nothing (close). */
sealed class UriAction {
    data class Open(val url: String) : UriAction()

    data class ShareText(val text: String) : UriAction()

    object None : UriAction()
}
