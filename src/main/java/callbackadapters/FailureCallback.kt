package callbackadapters

import com.google.common.util.concurrent.FutureCallback

/** A future callback that only reports a failure to [onFailure]. */
class FailureCallback(private val onFailure: (Throwable) -> Unit) : FutureCallback<Any?> {
    override fun onSuccess(result: Any?) = Unit

    override fun onFailure(t: Throwable) = onFailure.invoke(t)
}
