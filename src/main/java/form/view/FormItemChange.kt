package form.view

/**
 * An answer given to the form item at index: the text, or the id of the chosen option.
 */
internal data class FormItemChange(val index: Int, val value: String?)
