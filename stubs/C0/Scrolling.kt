// Compose foundation's ScrollScope under its R8 name (K0_2), handed on; and stand-ins for its internal scrolling
// logic (M0_2: a packed offset to the scroll axis's distance) and the animate-to block (v0_2: scrolls by each step
// of the animated value, [last] holding the previous one).
package C0

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

typealias K0_2 = androidx.compose.foundation.gestures.ScrollScope

class M0_2(@JvmField val vertical: Boolean) {
    fun g(packedOffset: Long): Float = Offset(packedOffset).let { if (vertical) it.y else it.x }
}

class v0_2(private val last: Ref.FloatRef, private val logic: M0_2, private val scope: K0_2, private val kind: Int) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) {
        scope.scrollBy(value - last.element)
        last.element = value
    }
}
