package app.miraren.core

import androidx.work.Data
import futures.Completer
import work.SuccessResult

/**
 * R8's merged callback of a trigger's work (kind 0): [a] reports an error or a value to the
 * work's completer; a failure is logged, and the work still succeeds.
 */
class q_2(val completer: Completer, val inputData: Data, val id: String?, val kind: Int) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Logger.e("Worker", "failed to display the trigger notification $id", t)
        completer.set(SuccessResult())
    }

    fun a(error: Exception?, value: Any?) {
        if (error != null) invoke(error) else completer.set(value)
    }
}
