/*
 * Builds the form's submit button rendering, chosen by variant: 0 gives the send text and the
 * configured accent colours, and any other value gives the done text with a click that hands the
 * form's current responses to onFormCompleted. Both take the enabled flag from the form config.
 */
package form.view

import ui.button.FormButtonRendering
import zendesk.ui.android.R

internal class FormButtonRenderer(
    private val formView: ConversationFormView,
    private val variant: Int,
) : Function1<FormButtonRendering, FormButtonRendering> {
    override fun invoke(rendering: FormButtonRendering): FormButtonRendering = when (variant) {
        0 -> {
            val builder = rendering.toBuilder()
            val buttonState = builder.state
            val config = formView.state.config
            val isEnabled = config.isEnabled
            val accentColor = config.accentColor
            val text = formView.resources.getString(R.string.zuia_conversation_form_send_button)
            val onAccentColor = formView.state.config.onAccentColor
            // Arguments are positional, so their order must match the button state's copy
            // parameters; onAccentColor fills two slots.
            builder.state = buttonState.copy(
                text,
                isEnabled,
                accentColor,
                onAccentColor,
                onAccentColor,
            )
            builder.build()
        }
        else -> {
            val builder = rendering.toBuilder()
            // The click reads fieldResponses when pressed, so it sends the answers as they stand
            // at that moment.
            builder.onClick = { formView.state.onFormCompleted(formView.fieldResponses) }
            val buttonState = builder.state
            val isEnabled = formView.state.config.isEnabled
            val text = formView.resources.getString(R.string.zuia_conversation_form_done_button)
            builder.state = buttonState.copy(
                text,
                isEnabled,
            )
            builder.build()
        }
    }
}
