package app.taskdispatch

import app.bridge3.CompositeHandler
import http.ExecutorHttpCall
import http.HttpCallback
import http.HttpResponse
import java.io.IOException

/**
 * R8's merged runnable. Kinds 17 and 18 hand a Retrofit call's response (17) or failure (18) to
 * [callback] on the call's executor, as CompositeHandler re-posts them; a cancelled call's response
 * becomes an IOException("Canceled").
 */
class TaskDispatcher(private val owner: Any?, private val callback: Any?, private val value: Any?, private val kind: Int) :
    Runnable {
    override fun run() {
        val call = (owner as CompositeHandler).secondary as ExecutorHttpCall
        val target = callback as HttpCallback
        when (kind) {
            17 -> if (call.delegate.isCanceled) target.onFailure(call, IOException("Canceled"))
                else target.onResponse(call, value as HttpResponse)
            18 -> target.onFailure(call, value as Throwable)
        }
    }
}
