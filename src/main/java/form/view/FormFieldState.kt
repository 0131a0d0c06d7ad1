package form.view

/**
 * What a form field shows. A null color keeps the field's own.
 */
internal sealed interface FormFieldState {
    val backgroundColor: Int?
    val textColor: Int?
    val borderColor: Int?
    val focusedBorderColor: Int?
    val hintColor: Int?
    val errorColor: Int?
}

/** State of a text or file field: the text entered. */
internal data class TextFieldState(
    val text: String? = null,
    override val backgroundColor: Int? = null,
    override val textColor: Int? = null,
    override val borderColor: Int? = null,
    override val focusedBorderColor: Int? = null,
    override val hintColor: Int? = null,
    override val errorColor: Int? = null,
) : FormFieldState

/** State of a choice field: the options offered and those chosen. */
internal data class ChoiceFieldState(
    val options: List<ChoiceOption> = emptyList(),
    val selectedOptions: List<ChoiceOption> = emptyList(),
    override val backgroundColor: Int? = null,
    override val textColor: Int? = null,
    override val borderColor: Int? = null,
    override val focusedBorderColor: Int? = null,
    override val hintColor: Int? = null,
    override val errorColor: Int? = null,
) : FormFieldState

/** One option of a choice field. */
internal data class ChoiceOption(val id: String)
