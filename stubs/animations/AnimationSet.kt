// Stand-in: a bundled React Native library's set of inset animations (not served): entries, each with its
// side fractions, its steps and a count of the inset animations still running; complete() when none is.
package animations

import android.graphics.RectF

class AnimationSet(@JvmField val entries: List<Any>)

class AnimationEntry(@JvmField val steps: List<Any> = emptyList()) {
    @JvmField val insets = RectF()
    @JvmField var pending = 0
    var completions = 0
        private set

    fun complete() {
        completions++
    }
}

class AnimationStep
