package ui.button

/**
 * A button's state and the action its click runs; changed through toBuilder().
 */
class FormButtonRendering(
    val state: FormButtonState = FormButtonState(),
    val onClick: () -> Unit = {},
) {
    constructor(builder: Builder) : this(builder.state, builder.onClick)

    fun toBuilder(): Builder = Builder(this)

    class Builder(rendering: FormButtonRendering) {
        var state: FormButtonState = rendering.state
        var onClick: () -> Unit = rendering.onClick

        fun build(): FormButtonRendering = FormButtonRendering(state, onClick)
    }
}
