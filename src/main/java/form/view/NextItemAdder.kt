package form.view

/**
 * Advances the form past field nextIndex - 1: when that field's answer is valid, reveals the field
 * at nextIndex (with change restored if it belongs there) and focuses it; otherwise marks the answer
 * as invalid.
 */
internal class NextItemAdder(
    private val formView: ConversationFormView,
    private val nextIndex: Int,
    private val change: FormItemChange?,
    private val count: Int,
) : FormAction {
    override fun invoke() {
        val current = formView.fieldViews.getOrNull(nextIndex - 1)
        if (current != null && !current.validate(current.rendering.response, true)) return
        formView.addItem(nextIndex, change?.takeIf { it.index == nextIndex }, count)
        formView.fieldViews.getOrNull(nextIndex)?.let { ConversationFormView.focusEditText(it) }
    }
}
