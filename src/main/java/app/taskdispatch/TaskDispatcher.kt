package app.taskdispatch

import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import app.bridge3.CompositeHandler
import app.dispatch.DispatchTask
import http.ExecutorHttpCall
import http.HttpCallback
import http.HttpResponse
import java.io.IOException

/**
 * R8's merged runnable. Kind 1 is WorkManager's cancel-by-tag task: it cancels every unfinished work
 * of [first] (the database) tagged [second] through [third] (the WorkManager). Kinds 17 and 18 hand a
 * Retrofit call's response (17) or failure (18) to [second] on the call's executor, as
 * CompositeHandler re-posts them; a cancelled call's response becomes an IOException("Canceled").
 */
class TaskDispatcher(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Int) :
    Runnable {
    override fun run() {
        if (kind == 1) {
            (first as WorkDatabase).workSpecDao().getUnfinishedWorkWithTag(second as String)
                .forEach { DispatchTask.cancel(third as WorkManagerImpl, it) }
            return
        }
        val call = (first as CompositeHandler).secondary as ExecutorHttpCall
        val target = second as HttpCallback
        when (kind) {
            17 -> if (call.delegate.isCanceled) target.onFailure(call, IOException("Canceled"))
                else target.onResponse(call, third as HttpResponse)
            18 -> target.onFailure(call, third as Throwable)
        }
    }
}
