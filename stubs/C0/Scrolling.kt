// Compose foundation's ScrollScope under its R8 name (K0_2), handed on; and stand-ins for its internal scrolling
// logic (M0_2: a packed offset to the scroll axis's distance) and the animate-to block (v0_2: scrolls by each step
// of the animated value, [last] holding the previous one). Orientation (m0_2) handed on; stand-ins for a scroll
// node (k_2: its logic G0, H0 false when reversed), the animation's scroll scope (I0_2), the merged lambdas A0_2 and
// R0_2, and h1_2/n_2/l0_2 as the merged switch lambda names them.
package C0

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

typealias K0_2 = androidx.compose.foundation.gestures.ScrollScope

typealias m0_2 = androidx.compose.foundation.gestures.Orientation

class M0_2(@JvmField val vertical: Boolean, private val reverse: Boolean = false) {
    fun g(packedOffset: Long): Float = Offset(packedOffset).let { if (vertical) it.y else it.x }

    /** [delta] as an offset on the scroll axis. */
    fun h(delta: Float): Long = (if (vertical) Offset(0f, delta) else Offset(delta, 0f)).packedValue

    /** [packedOffset], negated when the logic scrolls in reverse. */
    fun e(packedOffset: Long): Long = if (reverse) (-Offset(packedOffset)).packedValue else packedOffset
}

class k_2(@JvmField val G0: M0_2, @JvmField val H0: Boolean)

class h1_2

class n_2

fun interface I0_2 {
    /** Scrolls by [delta]; gives what was consumed. */
    fun a(delta: Float): Float
}

typealias l0_2 = (Any?) -> Unit

class A0_2(@JvmField val kind: Int, @JvmField val target: Any?) : () -> Unit {
    override fun invoke() = Unit
}

/** Re-applies the focus [request] of [recorder]: clears its regions. */
class R0_2(@JvmField val recorder: Any?, @JvmField val request: Any?, a: Any?, completion: Any?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = (request as F.i0_2).k()
}

class v0_2(private val last: Ref.FloatRef, private val logic: M0_2, private val scope: K0_2, private val kind: Int) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) {
        scope.scrollBy(value - last.element)
        last.element = value
    }
}
