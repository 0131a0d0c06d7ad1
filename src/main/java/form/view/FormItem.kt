package form.view

/**
 * One field of a form with its callbacks. response is the answer its state gives (see toResponse).
 */
internal sealed class FormItem {
    abstract val state: FormFieldState
    abstract val onFocusChanged: (Boolean) -> Unit
    abstract val response: Any?
}

/** A free-text field; its response is the text. */
internal data class TextFormItem(
    override val state: TextFieldState = TextFieldState(),
    val onStateChanged: (TextFieldState) -> Unit = {},
    override val onFocusChanged: (Boolean) -> Unit = {},
) : FormItem() {
    override val response: Any? get() = toResponse(state)

    fun toResponse(state: TextFieldState): String? = state.text
}

/** A field naming a file; its response is the text. */
internal data class FileFormItem(
    override val state: TextFieldState = TextFieldState(),
    val onStateChanged: (TextFieldState) -> Unit = {},
    override val onFocusChanged: (Boolean) -> Unit = {},
) : FormItem() {
    override val response: Any? get() = toResponse(state)

    fun toResponse(state: TextFieldState): String? = state.text
}

/**
 * A field choosing among options; its response is the chosen options. onSelectionChanged gets each
 * new choice, onSelectionDone runs once something is chosen.
 */
internal data class ChoiceFormItem(
    override val state: ChoiceFieldState = ChoiceFieldState(),
    val onStateChanged: (ChoiceFieldState) -> Unit = {},
    override val onFocusChanged: (Boolean) -> Unit = {},
    val onSelectionChanged: (List<ChoiceOption>) -> Unit = {},
    val onSelectionDone: () -> Unit = {},
) : FormItem() {
    override val response: Any? get() = toResponse(state)

    fun toResponse(state: ChoiceFieldState): List<ChoiceOption> = state.selectedOptions
}
