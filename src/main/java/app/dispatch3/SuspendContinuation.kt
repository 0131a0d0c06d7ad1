/*
 * Holds the resume state of a suspending routine run by SuspendingTask: a label plus the values it
 * must keep while suspended. When resumed, it stores the incoming result and calls owner.execute
 * again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.dispatch3

import kotlin.coroutines.jvm.internal.ContinuationImpl
import contexts.CoroutineContextHolder
import kotlin.jvm.internal.x_2

class SuspendContinuation(@JvmField val owner: SuspendingTask, completion: ContinuationImpl?) : ContinuationImpl(completion) {
  @JvmField var label: Int = 0
  @JvmField var pendingValue: Any? = null
  @JvmField var pendingContext: x_2? = null
  @JvmField var pendingFlow: CoroutineContextHolder? = null
  @JvmField var pendingCollector: x_2? = null
  @JvmField var isFirstPass: Boolean = false
  @JvmField var pendingHints: io.sentry.hints.j_2? = null
  @JvmField var pendingReceiver: Any? = null
  @JvmField var lastInput: Any? = null

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.lastInput = result
    // Sets the sign bit of label and leaves its lower bits unchanged; execute receives this object
    // and can read both.
    this.label = this.label or Int.MIN_VALUE
    return this.owner.execute(false, null, this)
  }
}
