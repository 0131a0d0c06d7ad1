// SpringForce's package-private step (updateValues) of DynamicAnimation, reached from its package: the value and
// velocity after [deltaTime] ms.
package androidx.dynamicanimation.animation

object SpringSteps {
    fun step(force: SpringForce, value: Double, velocity: Double, deltaTime: Long): FloatArray {
        val state = force.updateValues(value, velocity, deltaTime)
        return floatArrayOf(state.mValue, state.mVelocity)
    }
}
