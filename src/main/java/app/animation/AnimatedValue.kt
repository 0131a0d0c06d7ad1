package app.animation

import androidx.compose.runtime.State

/** An animation's value as it runs, read from its Compose [state]. */
class AnimatedValue(private val state: State<Any>) {
    fun currentValue(): Any = state.value
}
