/*
 * A function object whose variant field selects one of two behaviours, with the untyped fields
 * cast to that variant's types. Variant 0 runs during a scroll: it drains pending deltas, adds
 * them to the velocity trackers and the running total, recomputes the consumed axis value, and
 * returns whether anything was pending. Any other variant registers a result launcher under the
 * payload key and returns a DisposeAction for the holder.
 */
package app.articles

import androidx.fragment.app.O_2
import app.effects.DisposeAction
import app.miraren.wrapper.CallbackDispatcher
import app.result.LauncherHolder
import app.result.ResultRegistry
import app.state.MutableValue
import app.velocity.AxisTracker
import java.io.Serializable
import kotlin.jvm.internal.Ref

class SwitchLambda(
    val variant: Int,
    val payload: Serializable,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val lambda2: Any?
) : (Any?) -> Any? {

    override fun invoke(
        p: Any?
    ): Any? {
        when (variant) {
            0 -> {
                val scrollNode =
                    first as SessionConfigType
                val totalRef =
                    second as Ref.ObjectRef<TimedDelta>

                val consumedRef =
                    payload as Ref.FloatRef

                val axis =
                    third as AxisMapper

                val changedRef =
                    lambda2 as Ref.BooleanRef
                val floatValue = p as Float
                val pending = SessionConfigType.drainChannel(scrollNode.channel)
                if (pending != null) {
                    val tracker = scrollNode.velocityTracker
                    val uptime = pending.uptime
                    val offset = pending.offset
                    (tracker.x as AxisTracker).addPosition(uptime, Float.fromBits((offset shr 32).toInt()))
                    (tracker.y as AxisTracker).addPosition(uptime, Float.fromBits((offset and 0xffffffffL).toInt()))
                    val merged = totalRef.element.merge(pending)
                    totalRef.element = merged
                    // consumedRef is overwritten with the axis value of the whole merged total,
                    // not increased by the new delta alone.
                    consumedRef.element = axis.axisValue(axis.applyDirection(merged.offset))
                    // changedRef compares that total with the argument p; if the total comes to
                    // 12f and p was 12f, changedRef is false.
                    changedRef.element = !FloatChecks.isZero(consumedRef.element - floatValue)
                }
                return pending != null
            }
            else -> {
                val holder =
                    first as LauncherHolder
                val registry =
                    second as ResultRegistry

                val key =

                    payload as String

                val contract =
                    third as O_2

                val onResult =
                    lambda2 as MutableValue
                // The new launcher replaces whatever holder.launcher held, and results reach
                // onResult through CallbackDispatcher(25, onResult).
                holder.launcher =
                    registry.register(key, contract, CallbackDispatcher(25, onResult))
                return DisposeAction(6, holder)
            }
        }
    }
}
