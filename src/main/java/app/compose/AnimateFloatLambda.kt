/*
 * Runs as a suspending lambda that animates initialVelocity toward 1 or 0, with
 * anchoredDraggableState as the second argument of animateTo, and then calls func. invoke casts
 * its arguments and lets create copy the fields into a fresh instance before starting
 * invokeSuspend on it. label records whether the animation has been started, so a resume continues
 * past it.
 */
package app.compose

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class AnimateFloatLambda(
    val initialVelocity: w0.b,
    val onAnimationEnd: Boolean,
    val anchoredDraggableState: w0.S_2,
    val func: () -> Any?,
    continuation: jg.c_2?,
) : lg.j_2(2, continuation), (Any?, Any?) -> Any? {
    var label = 0

    override fun create(value: Any?, completion: jg.c_2): kotlin.coroutines.Continuation<Unit> {
        val anchoredDraggableState = this.anchoredDraggableState
        val func = this.func
        return AnimateFloatLambda(this.initialVelocity, this.onAnimationEnd, anchoredDraggableState, func, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as Kg.z_2, p2 as jg.c_2) as AnimateFloatLambda).invokeSuspend(Result.success(fg.A_2.a))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = kg.a_2.COROUTINE_SUSPENDED
        val i = this.label
        if (i == 0) {
            W7.a_2.E(result)
            // onAnimationEnd true gives a target of 1.0f, and false gives 0.0f.
            val target = if (this.onAnimationEnd) 1.0f else 0.0f
            this.label = 1
            if (suspend { this.initialVelocity.animateTo(target, this.anchoredDraggableState) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                return suspended
            }
        } else {
            if (i != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            W7.a_2.E(result)
        }
        // Reached both when animateTo completes without suspending and after the resume, so func
        // runs only once the animation is over.
        this.func.invoke()
        return fg.A_2.a
    }
}
