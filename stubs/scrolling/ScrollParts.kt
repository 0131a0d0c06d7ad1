// Stand-ins: Compose foundation's scroll internals the SwitchingFunction kinds call (the bringIntoView
// request list, drag deltas with packed velocities, the scroll axis and the pending scroll delta).
package scrolling

class ArticleResult
class ArticleLoader { @JvmField val requests = ArrayList<ArticleResult>() }

enum class ScrollAxis { Vertical, Horizontal }
class ArticlePager(@JvmField val axis: ScrollAxis)
class ScrollSettings(@JvmField val axis: ScrollAxis)

/** A drag's packed velocity (x in the high 32 bits, y in the low) and whether it is reversed. */
class DragDelta(@JvmField val velocity: Long, @JvmField val reversed: Boolean = false)

object ScrollDefaults { @JvmField val config = Any() }

/** Keeps the last adjustment asked of it. */
class ScrollAdjuster {
    @JvmField var source = 0
    @JvmField var amount = 0f
    fun adjust(source: Int, amount: Float) { this.source = source; this.amount = amount }
}

class ScrollMomentum { @JvmField var pendingDelta = 0f }
