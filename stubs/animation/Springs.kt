// Stand-ins: DynamicAnimation 1.1's AnimationHandler (FrameAnimationHandler), SpringAnimation (SpringMotion),
// MassState (MotionState) and duration-scale listener, whose fields its frame callback reads (internal to
// DynamicAnimation; the build has 1.0). SpringModel steps with the real SpringForce.
package animation

import android.animation.ValueAnimator
import android.view.Choreographer
import androidx.dynamicanimation.animation.SpringForce
import app.runtime.DeferredTaskRunnable
import choreography.FrameCallbackSource
import collections.ArrayMapLite
import holders.ListenerHolder

class MotionState(@JvmField val value: Float, @JvmField val velocity: Float)

class SpringModel(stiffness: Float, dampingRatio: Float, @JvmField var finalPosition: Double) {
    private val force = SpringForce().setStiffness(stiffness).setDampingRatio(dampingRatio)
    @JvmField val valueThreshold = 0.01f
    @JvmField val velocityThreshold = valueThreshold * 62.5f

    fun step(value: Float, velocity: Float, deltaTime: Long): MotionState {
        force.setFinalPosition(finalPosition.toFloat())
        val state = androidx.dynamicanimation.animation.SpringSteps.step(force, value.toDouble(), velocity.toDouble(), deltaTime)
        return MotionState(state[0], state[1])
    }
}

class SpringMotion(@JvmField val spring: SpringModel, @JvmField var value: Float) {
    @JvmField var velocity = 0f
    @JvmField var lastFrameTime = 0L
    @JvmField var minValue = -Float.MAX_VALUE
    @JvmField var maxValue = Float.MAX_VALUE
    @JvmField var endRequested = false
    @JvmField var pendingPosition = Float.MAX_VALUE
    val published = ArrayList<Float>()
    var ended = false

    /**
     * Only records the value, while DynamicAnimation applies it to the animated property.
     */
    fun setValue(value: Float) {
        published += value
    }

    /**
     * Ignores canceled and calls no end listeners, while DynamicAnimation's end passes canceled to
     * each end listener.
     */
    fun endAnimation(canceled: Boolean) {
        ended = true
        getHandler().listDirty = true
        getHandler().callbacks[getHandler().callbacks.indexOf(this)] = null
    }

    companion object {
        @JvmStatic
        fun getHandler(): FrameAnimationHandler = FrameAnimationHandler.current
    }
}

class ScaleChangeListener : ValueAnimator.DurationScaleChangeListener {
    /**
     * Does nothing, while DynamicAnimation's handler listener stores the new duration scale for
     * its frame callback.
     */
    override fun onChanged(scale: Float) = Unit
}

class FrameAnimationHandler {
    class Provider(@JvmField val handler: Any)

    @JvmField val provider = Provider(this)
    @JvmField val callbacks = ArrayList<SpringMotion?>()
    @JvmField val delayedStartTimes = ArrayMapLite()
    @JvmField var listDirty = false
    @JvmField val scaleListenerHolder = ListenerHolder()
    @JvmField val frameCallbackSource = FrameCallbackSource(Choreographer.getInstance())
    @JvmField val frameRunnable = DeferredTaskRunnable(24, this)
    @JvmField var durationScale = 1f

    companion object {
        @JvmStatic
        var current = FrameAnimationHandler()
    }
}
