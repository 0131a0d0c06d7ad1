package ui

/**
 * A view that shows a rendering of type T; render maps the current rendering to the next one.
 */
interface Renderer<T> {
    fun render(renderingUpdate: (T) -> T)
}
