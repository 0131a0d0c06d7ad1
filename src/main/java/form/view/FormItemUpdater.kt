/*
 * Produces the rendering of the form item at one index for ConversationFormView. Starting from the
 * item in the form state, it copies the form's colours into the item's state, attaches a
 * FormItemStateListener that writes answers back through FormItemListener, forwards focus changes
 * to the form, and, for choice items, moves focus to the next index when the selection changes.
 * When a saved change is passed in, its value is put back into the item and written straight into
 * fieldResponses. The form's state and fieldResponses must already be set by render, since both
 * are read by index.
 */
package form.view


internal class FormItemUpdater(
    private val formView: ConversationFormView,
    private val index: Int,
    private val change: FormItemChange?,
    private val nextIndex: Int,
    private val isLast: Boolean,
    private val nextUp: Int,
) : Function1<FormItem, FormItem> {

    override fun invoke(formItem: FormItem): FormItem {
        val formState = formView.state
        val responses = formView.fieldResponses
        val items = formState.items
        // The index must be within the form's items, or this throws.
        val currentItem = items[index]

        val summaryId = formView.state.formId

        val onFieldChanged = formView.state.onFieldChanged

        // A text field that already holds a value reports it right away
        if (currentItem is TextFormItem) {
            val text = currentItem.state.text
            if (!text.isNullOrEmpty()) {
                // The change is reported under the current formId.
                onFieldChanged(FormItemChange(index, text), summaryId)
            }
        }

        val common = formView.state.config

        // All three item kinds get the same six colours from the form config.
        var newRendering: FormItem = when (currentItem) {
            is TextFormItem -> {
                val itemState = currentItem.state.copy(
                    backgroundColor = common.backgroundColor,
                    textColor = common.textColor,
                    borderColor = common.borderColor,
                    focusedBorderColor = common.focusedBorderColor,
                    hintColor = common.hintColor,
                    errorColor = common.errorColor,
                )
                currentItem.copy(
                    state = itemState,
                )
            }
            is FileFormItem -> {
                val itemState = currentItem.state.copy(
                    backgroundColor = common.backgroundColor,
                    textColor = common.textColor,
                    borderColor = common.borderColor,
                    focusedBorderColor = common.focusedBorderColor,
                    hintColor = common.hintColor,
                    errorColor = common.errorColor,
                )
                currentItem.copy(
                    state = itemState,
                )
            }
            is ChoiceFormItem -> {
                val itemState = currentItem.state.copy(
                    backgroundColor = common.backgroundColor,
                    textColor = common.textColor,
                    borderColor = common.borderColor,
                    focusedBorderColor = common.focusedBorderColor,
                    hintColor = common.hintColor,
                    errorColor = common.errorColor,
                )
                currentItem.copy(
                    state = itemState,
                )
            }
        }

        val latestState = formView.state
        val onChanged = latestState.onFieldChanged
        val latestSummaryId = latestState.formId
        // Mode 0 makes the listener store the item's answer in fieldResponses and report the list.
        val updateResponse = FormItemListener(formView, index, 0)

        // The last argument tells FormItemStateListener which kind of item it serves: 0 text, 1
        // file, 2 choice.
        newRendering = when (val item = newRendering) {
            is TextFormItem -> item.copy(
                onStateChanged = FormItemStateListener(updateResponse, item, onChanged, index, latestSummaryId, 0),
            )
            is FileFormItem -> {
                item.copy(
                    onStateChanged = FormItemStateListener(updateResponse, item, onChanged, index, latestSummaryId, 1)
                )
            }
            is ChoiceFormItem -> {
                item.copy(
                    onStateChanged = FormItemStateListener(updateResponse, item, onChanged, index, latestSummaryId, 2)
                )
            }
        }

        // Mode 1 ignores the value and focuses the view at nextIndex, but only if that view has
        // been added by the time it runs.
        val focusNext = FormItemListener(formView, nextIndex, 1)
        val choiceItem = newRendering
        if (choiceItem is ChoiceFormItem) {
            newRendering = choiceItem.copy(
                onSelectionChanged = { focusNext(it) },
            )
        }

        val focusListener = formView.state.onFocusChanged
        // Every item kind forwards focus changes to the form's current onFocusChanged.
        newRendering = when (val item = newRendering) {
            is TextFormItem -> item.copy(onFocusChanged = { focusListener(it) })
            is FileFormItem -> item.copy(onFocusChanged = { focusListener(it) })
            is ChoiceFormItem -> item.copy(onFocusChanged = { focusListener(it) })
        }

        // Restore a previously submitted answer
        change?.value?.let { value ->
            newRendering = when (val item = newRendering) {
                is TextFormItem -> {
                    val updated = item.copy(
                        state = item.state.copy(text = value)
                    )
                    // The saved answer is written straight into fieldResponses, without calling
                    // onResponsesChanged.
                    responses[index] = item.toResponse(updated.state)
                    updated
                }
                is FileFormItem -> {
                    val updated = item.copy(
                        state = item.state.copy(text = value)
                    )
                    responses[index] = item.toResponse(updated.state)
                    updated
                }
                is ChoiceFormItem -> {
                    val itemState = item.state
                    // Keeps only options whose ID equals the saved value; e.g. options x and y
                    // with value y select just y, and no match gives an empty selection.
                    val validValue = itemState.options.filter { it.id == value }
                    val updated = item.copy(
                        state = itemState.copy(selectedOptions = validValue)
                    )
                    responses[index] = item.toResponse(updated.state)
                    updated
                }
            }
        }

        // The listener gets the item's position, the next index and the item count to act once a
        // choice is done.
        val selectionListener = FormSelectionListener(isLast, formView, index, nextIndex, nextUp)
        val result = newRendering
        // Only choice items get an onSelectionDone callback; text and file items are returned as
        // built.
        return if (result is ChoiceFormItem) {
            result.copy(
                onSelectionDone = { selectionListener() },
            )
        } else {
            result
        }
    }
}
