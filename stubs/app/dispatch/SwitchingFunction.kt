// Stand-in: kind 28 of app/dispatch/SwitchingFunction.kt (a file cell's tap opens the file's URI with the log's
// URI handler), until that file comes into the build.
package app.dispatch

import app.action.ActionType
import app.chat.webview.ReplyType
import app.source.DateSource

class SwitchingFunction(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        (first as DateSource).openUri(p as String, ActionType.FILE, false, ReplyType.BOT)
        return Unit
    }
}
