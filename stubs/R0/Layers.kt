// Stand-ins: material3 internals under R8 names (not public API): the expand transition's scale (q0_2: `d` the
// horizontal, `e` the vertical scale at a progress), a layout owner (B1_2) and the async font load task (a0_2).
package R0

import kotlinx.coroutines.CoroutineScope

object q0_2 {
    @JvmStatic fun d(scope: Any?, fraction: Float): Float = fraction

    @JvmStatic fun e(scope: Any?, fraction: Float): Float = fraction
}

class B1_2 {
    @JvmField var visible = true
}

class a0_2(val task: Any?, completion: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = Unit
}

/** The completion of an animation of [state]: calls [onFinished]. */
class k0_2(private val state: Any?, private val onFinished: Function0<*>, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        onFinished()
    }
}
