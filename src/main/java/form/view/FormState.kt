package form.view

/**
 * Rendering of a ConversationFormView: the form's items, the answers saved per form id, its config
 * and the callbacks. onFieldChanged gets each answer with the form id; onFormCompleted gets all
 * responses, indexed by item position.
 */
internal data class FormState(
    val formId: String = "",
    val items: List<FormItem> = emptyList(),
    val summaries: Map<String, FormSummary> = emptyMap(),
    val config: FormConfig = FormConfig(),
    val onFormCompleted: (List<Any?>) -> Unit = {},
    val onResponsesChanged: (List<Any?>) -> Unit = {},
    val onFieldChanged: (FormItemChange, String) -> Unit = { _, _ -> },
    val onFocusChanged: (Boolean) -> Unit = {},
)
