/*
 * Renders a button from a FormButtonRendering. Each render call replaces the stored rendering with
 * the update's result and copies its state onto the button. Any colour the state leaves null keeps
 * whatever the button already had.
 */
package zendesk.ui.android.common.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.Button
import ui.Renderer
import ui.button.FormButtonRendering

/**
 * Button that shows a FormButtonRendering: text, enabled flag, colors and click action.
 */
class ButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle,
) : Button(context, attrs, defStyleAttr), Renderer<FormButtonRendering> {

    var rendering = FormButtonRendering()

    override fun render(renderingUpdate: (FormButtonRendering) -> FormButtonRendering) {
        rendering = renderingUpdate(rendering)
        val state = rendering.state
        text = state.text
        isEnabled = state.isEnabled
        state.backgroundColor?.let { backgroundTintList = ColorStateList.valueOf(it) }
        state.textColor?.let { setTextColor(it) }
        state.iconColor?.let { compoundDrawableTintList = ColorStateList.valueOf(it) }
        isSelected = state.isSelected
        // The listener reads rendering when it fires, so a click always runs the onClick of the
        // latest rendering.
        setOnClickListener { rendering.onClick() }
    }

    /** Renders the rendering [update] makes (a carousel button's). */
    fun a(update: (Any?) -> Any?) = render { update(it) as FormButtonRendering }
}
