package form.view

/**
 * The answers saved so far for the form formId, keyed by item index.
 */
internal data class FormSummary(
    val formId: String,
    val changes: Map<Int, FormItemChange> = emptyMap(),
)
