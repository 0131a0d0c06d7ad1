package form.view

/**
 * Runs once a choice is made in the field at index: the last field gives up focus, any other moves
 * on to the field at nextIndex of count.
 */
internal class FormSelectionListener(
    private val isLast: Boolean,
    private val formView: ConversationFormView,
    private val index: Int,
    private val nextIndex: Int,
    private val count: Int,
) : FormAction {
    override fun invoke() {
        if (isLast) {
            formView.fieldViews.getOrNull(index)?.clearFocus()
        } else {
            NextItemAdder(formView, nextIndex, null, count).invoke()
        }
    }
}
