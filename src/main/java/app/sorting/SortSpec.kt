package app.sorting

import app.chat.webview.ReplyType
import dispatch.WebUriHandler

/**
 * R8's merged two-argument lambda; kinds 11 to 13 are default callbacks of the message log: 11 opens a
 * link (the URI) with the URI handler given along, 12 and 13 do nothing.
 */
class SortSpec(@JvmField val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        if (kind == 11) (p2 as WebUriHandler).openUri(p1 as String, null, false, ReplyType.BOT)
    }
}
