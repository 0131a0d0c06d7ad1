package loading

/** The screen's spinner: its [color], shown while [isLoading]. */
data class LoadingState(val color: Int? = null, val isLoading: Boolean = false)

class LoadingRendering(val state: LoadingState = LoadingState())
