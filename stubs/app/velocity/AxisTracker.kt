// Name for Compose UI's VelocityTracker1D over differential data (deltas), handed on to it.
package app.velocity

import androidx.compose.ui.input.pointer.util.VelocityTracker1D

class AxisTracker {
    private val tracker = VelocityTracker1D(isDataDifferential = true)

    fun addPosition(timeMillis: Long, delta: Float) = tracker.addDataPoint(timeMillis, delta)

    fun calculateVelocity(maximumVelocity: Float): Float = tracker.calculateVelocity(maximumVelocity)
}
