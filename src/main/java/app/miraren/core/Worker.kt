package app.miraren.core

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.miraren.wrapper.CallbackDispatcher
import com.google.common.util.concurrent.ListenableFuture

/** The notification library's background work: run by its input's work type ([b] its parameters, [e] its completer). */
class Worker(context: Context, @JvmField val b: WorkerParameters) : ListenableWorker(context, b) {
    @JvmField var e: futures.Completer? = null

    @Suppress("UNCHECKED_CAST")
    override fun startWork(): ListenableFuture<Result> =
        CallbackToFutureAdapter.getFuture(CallbackDispatcher(17, this)) as ListenableFuture<Result>
}
