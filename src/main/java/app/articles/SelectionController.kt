/*
 * Turns pointer scroll events into WheelDelta values queued on an unbounded channel and later
 * applies them as a scroll followed by a fling. handleScrollEvent reads the first pointer change,
 * queues each historical sample and then the current one, and reports whether anything was queued.
 * emitSelection records a delta and any still-queued deltas in the per-axis velocity trackers and
 * merges them. It then runs a DeltaScrollBlock under runExclusive and passes the resulting
 * velocity to onFling.
 */
package app.articles

import Kg.z0_2
import app.input.HistoricalChange
import app.input.PointerChange
import app.input.PointerEventData
import app.sequence.SequenceBuilders
import app.unit.ScreenDensity
import app.unit.VelocityValue
import app.util.FloatPacking
import app.velocity.AxisTracker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.Channel

class SelectionController(
    selection: AxisMapper,
    config: GestureConfig,
    density: ScreenDensity
) :
    ScopedAction(
        selection,
        config,
        density
    ) {
    var collectJob: z0_2? = null
    /**
     * With UNLIMITED capacity trySend never fails for lack of room, so a failed result means the
     * channel would not accept the element at all, for instance after it is closed.
     */
    val channel = Channel<WheelDelta>(Channel.UNLIMITED)

    fun handleScrollEvent(
        touchPoint: PointerEventData
    ): Boolean {
        // Only the first change of the event is read; any further pointers in the same event are
        // ignored.
        val eventChange = (touchPoint.changes as List<*>).firstOrNull() as PointerChange?
        var topLevelConsumedFullEvent = false
        if (eventChange != null) {
            val eventId: List<*> =
                eventChange.history ?: emptyList<Any?>()

            val number = eventId.size
            var index = 0
            // Historical samples go first, in index order, so the channel keeps the event's time
            // order and the current sample arrives last.
            while (index < number) {
                val historical =
                    eventId.get(index) as HistoricalChange

                // Flips the sign of both packed components
                val delta = historical.scrollDelta xor -0x7fffffff80000000L
                // A sample whose projected value on this axis is 0.0f is not queued.
                if (axis.axisValue(axis.applyDirection(delta)) != 0.0f) {
                    topLevelConsumedFullEvent =
                        !channel.trySend(WheelDelta(delta, historical.uptime, false)).isFailure ||
                                topLevelConsumedFullEvent
                }
                index++
            }
            val delta = eventChange.scrollDelta xor -0x7fffffff80000000L
            // An event of type 12 is queued even when its delta is zero on the axis, and its
            // WheelDelta carries that flag.
            val z = touchPoint.type == 12
            if (axis.axisValue(axis.applyDirection(delta)) != 0.0f || z) {
                topLevelConsumedFullEvent =
                    !channel.trySend(WheelDelta(delta, eventChange.uptime, z)).isFailure ||
                            topLevelConsumedFullEvent
            }
        }
        // True if at least one send succeeded, or whenever alive is set, regardless of what was
        // queued.
        return topLevelConsumedFullEvent || alive
    }

    companion object {
        @JvmStatic
        suspend fun emitSelection(
            controller: SelectionController,
            m0_2: AxisMapper,
            x: WheelDelta
        ) {
            // The packed offset's high 32 bits feed the x tracker and its low 32 bits feed the y
            // tracker, each stamped with the delta's uptime.
            val pendingSelectionScope = controller.velocityTracker
            val b1_2 = Ref.ObjectRef<WheelDelta>()
            b1_2.element = x
            (pendingSelectionScope.x as AxisTracker).addPosition(x.uptime, Float.fromBits((x.offset shr 32).toInt()))
            (pendingSelectionScope.y as AxisTracker).addPosition(x.uptime, Float.fromBits((x.offset and 0xffffffffL).toInt()))
            // Deltas queued since x was taken are folded in now, so one exclusive scroll applies
            // them together instead of one block per sample.
            val mh = drainChannel(controller.channel)
            if (mh != null) {
                (pendingSelectionScope.x as AxisTracker).addPosition(mh.uptime, Float.fromBits((mh.offset shr 32).toInt()))
                (pendingSelectionScope.y as AxisTracker).addPosition(mh.uptime, Float.fromBits((mh.offset and 0xffffffffL).toInt()))
                b1_2.element = b1_2.element.merge(mh)
            }
            // b1_2 is passed by reference, so DeltaScrollBlock works on the merged delta and can
            // replace it.
            controller.runExclusive(DeltaScrollBlock(controller, m0_2, b1_2, null))
            val onFling = controller.onFling
            // The x and y velocities are packed into one value after the scroll block returns,
            // then handed to the fling callback.
            val velocity = FloatPacking.pack(
                (pendingSelectionScope.x as AxisTracker).calculateVelocity(Float.MAX_VALUE),
                (pendingSelectionScope.y as AxisTracker).calculateVelocity(Float.MAX_VALUE)
            )
            (onFling as suspend (VelocityValue) -> Unit).invoke(VelocityValue(velocity))
        }

        // Merges all deltas that are currently queued in the channel
        @JvmStatic
        fun drainChannel(b1_2: Channel<WheelDelta>): WheelDelta? {
            // Each element the poller yields is folded in order with merge, so deltas A then B
            // become A.merge(B); null is returned when nothing is yielded.
            val poller = ChannelPoller(b1_2, 1)
            var result: WheelDelta? = null
            val iterator = SequenceBuilders.iteratorOf(PollingSequenceBlock(poller, null))
            while (iterator.hasNext()) {
                var next = iterator.next() as WheelDelta
                if (result != null) {
                    next = result.merge(next)
                }
                result = next
            }
            return result
        }
    }
}
