package form.view

/**
 * Runs when the field at index changes state: stores its response through updateResponse and reports
 * the answer to onChanged with the form id. kind 0 is a text item, 1 a file item, any other a choice
 * item, whose answer is the id of the first chosen option.
 */
internal class FormItemStateListener(
    private val updateResponse: (Any?) -> Unit,
    private val item: FormItem,
    private val onChanged: (FormItemChange, String) -> Unit,
    private val index: Int,
    private val formId: String,
    private val kind: Int,
) : (FormFieldState) -> Unit {
    override fun invoke(state: FormFieldState) {
        when (kind) {
            0 -> {
                val textState = state as TextFieldState
                updateResponse((item as TextFormItem).toResponse(textState))
                onChanged(FormItemChange(index, textState.text), formId)
            }
            1 -> {
                val textState = state as TextFieldState
                updateResponse((item as FileFormItem).toResponse(textState))
                onChanged(FormItemChange(index, textState.text), formId)
            }
            else -> {
                val choiceState = state as ChoiceFieldState
                updateResponse((item as ChoiceFormItem).toResponse(choiceState))
                onChanged(FormItemChange(index, choiceState.selectedOptions.firstOrNull()?.id), formId)
            }
        }
    }
}
