package app.state

import androidx.compose.runtime.mutableIntStateOf

/** An Int held in Compose snapshot state, so that readers recompose when it is updated. */
class IntStateHolder(value: Int) {
    private val state = mutableIntStateOf(value)

    fun intValue() = state.intValue

    fun update(value: Int) {
        state.intValue = value
    }
}
