// Stand-in: Compose's VelocityTracker as R8 sees it: its two per-axis trackers (y, X), which are Compose's real
// VelocityTracker1D (e_2, handed on); the trackers are internal in Compose.
package F1

typealias e_2 = androidx.compose.ui.input.pointer.util.VelocityTracker1D

class b {
    @JvmField val y = e_2()
    @JvmField val X = e_2()
}
