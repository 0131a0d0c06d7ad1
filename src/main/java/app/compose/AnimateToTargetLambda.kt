/*
 * Suspending lambda of four arguments that moves a float value toward the anchor position of a
 * target. e builds a fresh instance on each call, stores source, state and animatable on it and
 * runs invokeSuspend. That method reads the target's position from state and, unless it is NaN,
 * hands the current value, that position, threshold and func to w0.c_2.d, together with a
 * ValueUpdateBlock wrapping source and the running value.
 */
package app.compose

import kotlin.jvm.internal.Ref

class AnimateToTargetLambda(
    val owner: AnimationOwner,
    val threshold: Float,
    val func: w0.x_2,
    continuation: jg.c_2?,
) : lg.j_2(4, continuation), ug.d_2<Any?, Any?, Any?, Any?, Any?> {
    override fun e(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val source = p1 as S0.i_2
        val state = p2 as S0.z_2
        val animatable = p3 as AnchorValue
        val continuation = p4 as jg.c_2
        val threshold = this.threshold
        val func = this.func
        val animateToTargetLambda = AnimateToTargetLambda(this.owner, threshold, func, continuation)
        animateToTargetLambda.source = source
        animateToTargetLambda.state = state
        animateToTargetLambda.animatable = animatable
        return animateToTargetLambda.invokeSuspend(Result.success(fg.A_2.a))
    }

    var state: S0.z_2? = null
    var animatable: AnchorValue? = null
    var label = 0
    var source: S0.i_2? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = kg.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                W7.a_2.E(result)
                val source = this.source
                val d = this.state!!.d(this.animatable)
                // A NaN position means the target has no anchor, so nothing is animated.
                if (!java.lang.Float.isNaN(d)) {
                    val ref = Ref.FloatRef()
                    val owner = this.owner
                    // The start comes from the owner's float state, with NaN treated as 0: a
                    // stored NaN starts the run at 0.0f, while a stored 0.4f starts it at 0.4f.
                    ref.element = (if (java.lang.Float.isNaN((owner.stateHolder.floatState as U0.f0_2).floatValue)) 0.0f else (owner.stateHolder.floatState as U0.f0_2).floatValue)
                    val updateBlock = ValueUpdateBlock(source, ref, 0)
                    // source and state are not read again after this step, so they are cleared
                    // before the call that may suspend.
                    this.source = null
                    this.state = null
                    this.label = 1
                    if (w0.c_2.d(ref.element, d, threshold, this.func, updateBlock, this) === suspended) {
                        return suspended
                    }
                }
            }

            // Resumed after the animation call suspended; the result is only checked, and the
            // method falls through to return Unit.
            1 -> W7.a_2.E(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return fg.A_2.a
    }
}
