// Stand-in: Compose's fling animation of a scroll controller; keeps the velocity it was started with.
package animation

class ScrollAnimator {
    @JvmField var velocity = 0f
    companion object {
        @JvmStatic
        fun apply(animator: ScrollAnimator, velocity: Float) { animator.velocity = velocity }
    }
}

class ScrollController(@JvmField val animator: Any, private val factor: Float) {
    fun scaleVelocity(velocity: Float): Float = velocity * factor
}

class ScrollHolder(@JvmField val controller: ScrollController)
