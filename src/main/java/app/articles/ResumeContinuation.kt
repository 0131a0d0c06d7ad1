/*
 * A coroutine continuation that, when resumed, stores the result in savedResult, sets the top bit
 * of labelBits and calls SessionConfigType.animateScroll again with itself as the continuation.
 * The remaining fields are plain mutable slots that live as long as this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.articles

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class ResumeContinuation(
    val outer: SessionConfigType,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var labelBits: Int = 0

    var savedResult: Result<Any?> = Result.success(null)
    var savedRef: Ref.FloatRef? = null
    var savedFloat: Float = 0f

    var savedMeasure: AxisMapper? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        savedResult = result
        labelBits = labelBits or Int.Companion.MIN_VALUE
        return SessionConfigType.animateScroll(
            outer, null, null, 0.0f, 0.0f, this
        )
    }
}
