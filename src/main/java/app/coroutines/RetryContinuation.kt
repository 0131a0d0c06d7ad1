/*
 * Stores the state that `CacheStore.writeData` keeps across a suspension. When it is resumed, it
 * saves the result, sets the top bit of `flags` and calls `writeData` again with itself as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * Suspension state of [CacheStore.writeData].
 */
class RetryContinuation(
    private val owner: CacheStore,
    cont: Continuation<Any?>?,
) : ContinuationImpl(cont) {

    var flags: Int = 0
    var result: Any? = null
    var ref: Ref.IntRef? = null

    final override fun invokeSuspend(any: Result<Any?>): Any? {
        result = any.value
        // Only the top bit is set here; the lower bits of `flags` stay as they were before
        // re-entering `writeData`.
        this.flags = this.flags or Integer.MIN_VALUE

        // Resumes writeData with this continuation carrying the saved state.
        @Suppress("UNCHECKED_CAST")
        return (owner::writeData as (Any?, Boolean, Continuation<Any?>) -> Any?)(null, false, this)
    }

}
