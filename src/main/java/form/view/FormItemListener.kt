/*
 * Callback bound to one item index of a ConversationFormView: mode 0 stores the value in
 * fieldResponses at that index and passes the whole list to onResponsesChanged, and any other mode
 * moves focus to the item view at that index, if one has been added. Mode 0 needs the index to be
 * inside fieldResponses.
 */
package form.view


internal class FormItemListener(
    private val formView: ConversationFormView,
    private val index: Int,
    private val mode: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val responses = formView.fieldResponses
                responses[index] = value
                formView.state.onResponsesChanged.invoke(responses)
            }
            else -> {
                val itemView = formView.fieldViews.getOrNull(index)
                if (itemView != null) {
                    ConversationFormView.focusEditText(itemView)
                }
            }
        }
    }
}
