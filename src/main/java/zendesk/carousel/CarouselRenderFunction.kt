/*
 * Turns an incoming ButtonRendering into a new one for a single carousel action. It copies the
 * rendering into a builder, binds the click callback to the action, and rebuilds the button state
 * from the action's text, position, width and selection.
 */
package zendesk.carousel

import button.ButtonRendering
import button.ButtonState
import callbacks.IndexedCallback

public class CarouselRenderFunction(
    public val item: CarouselAction,
    public val position: Int,
    public val width: Int,
    public val selected: Boolean,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val state = p1 as ButtonRendering
        val builder = state.toBuilder()
        builder.onClick = IndexedCallback(5, item)
        // Bit mask 16 keeps the fifth field's default value.
        builder.state = ButtonState.copyDefault(
            builder.state as ButtonState,
            item.text,
            !item.disabled,
            position,
            width,
            null,
            selected,
            16,
        )
        return ButtonRendering(builder)
    }
}
