package app.miraren.core

import androidx.work.Data
import app.miraren.core.model.NotificationModel
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import futures.Completer
import work.SuccessResult

/**
 * R8's merged future step (kind 2): shows the trigger notification of the loaded work data (a Bundle), then
 * completes the work; without stored data the work succeeds at once.
 */
class g_2(val kind: Int, val inputData: Data, val completer: Completer) : AsyncFunction<Any?, Any?> {
    override fun apply(input: Any?): ListenableFuture<Any?> {
        val shown = if (input == null) Futures.immediateFuture<Any?>(null) else w_2.a(NotificationModel(input as android.os.Bundle), null)
        return Futures.transform(shown, { completer.set(SuccessResult()) }, w_2.d)
    }
}
