// Stand-ins: Compose animation-core internals the frame callbacks use: Animatable's bounded state
// (AnimationTarget, its AnimationState as AnimationHolder), InfiniteTransition with its child animation
// states (AnimationGroup, ChildAnimation), updateState and the context's duration scale (AnimationHelpers).
// AnimationScope is Compose's own, handed on.
package app.animation

import androidx.compose.animation.core.Animation
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.MotionDurationScale
import kotlin.coroutines.CoroutineContext

typealias AnimationScope = androidx.compose.animation.core.AnimationScope<*, *>

/** An animation state whose value the frame callback sets. */
class AnimationHolder(initial: Any?) {
    val targetState = mutableStateOf(initial)
}

/** A float Animatable kept within [lowerBound]..[upperBound]. */
class AnimationTarget(initial: Float, val lowerBound: Float, val upperBound: Float) {
    val state = AnimationHolder(initial)

    companion object {
        /** The value clamped to the target's bounds. */
        @JvmStatic
        fun adjustValue(target: AnimationTarget, value: Any?): Any = (value as Float).coerceIn(target.lowerBound, target.upperBound)
    }
}

object AnimationHelpers {
    /** Copies the running animation's value into [state]. */
    @JvmStatic
    fun syncState(scope: AnimationScope, state: AnimationHolder) {
        state.targetState.value = scope.value
    }

    /** The context's motion duration scale, 1 when it has none. */
    @JvmStatic
    fun durationScale(context: CoroutineContext): Float = context[MotionDurationScale]?.scaleFactor ?: 1f
}

/** An infinite transition: its children, start time (Long.MIN_VALUE until the first frame) and running flag. */
class AnimationGroup {
    var startTime = Long.MIN_VALUE
    val animations = ChildList()
    val isRunning = mutableStateOf(false)
    /** Whether the children still need refreshing; a frame clears it. */
    val isPending = mutableStateOf(true)
}

/** The transition's children, as a backing array and a size. */
class ChildList {
    var content: Array<Any?> = arrayOf()
    val size get() = content.size

    fun add(child: ChildAnimation) {
        content += child
    }
}

/** One animation of [visibility], the transition it runs in, played from [startOffset] (ns). */
class ChildAnimation(val visibility: AnimationGroup, val animation: Animation<Any?, *>) {
    var needsRestart = false
    var startOffset = 0L
    var finished = false
    val valueState = mutableStateOf(animation.getValueFromNanos(0))
}
