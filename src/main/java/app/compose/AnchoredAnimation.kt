package app.compose

import androidx.compose.runtime.MutableFloatState
import kotlin.jvm.internal.Ref

/** The anchor value an anchored drag animates to. */
typealias AnchorValue = Any

/** Owner of an anchored drag: [stateHolder] keeps its offset. */
class AnimationOwner(val stateHolder: OffsetHolder)

/** Keeps an anchored drag's offset as a float state, NaN before it has one. */
class OffsetHolder(val floatState: MutableFloatState)

/** Each animation frame: drags [source] to the value and keeps it in [last]. */
class ValueUpdateBlock(private val source: S0.i_2?, private val last: Ref.FloatRef, private val kind: Int) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) {
        source?.dragTo(value, velocity)
        last.element = value
    }
}
