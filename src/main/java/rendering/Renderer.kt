package rendering

/**
 * A view that shows a rendering of type T; updateState maps the current rendering to the next one.
 */
interface Renderer<T> {
    fun updateState(function: (T) -> T)
}
