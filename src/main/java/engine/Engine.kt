package engine

import states.EngineState

/** Told of each change of its state. */
fun interface Engine {
    fun onStateChanged(state: EngineState)
}
