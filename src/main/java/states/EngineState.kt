package states

/** A state an Engine is told of. */
enum class EngineState { STARTED, STOPPED }
