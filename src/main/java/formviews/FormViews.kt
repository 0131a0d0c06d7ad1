package formviews

import builders.RenderingBuilder

class FormColors(private val message: Int) {
    fun messageColor(): Int = message
}

class FormTheme(private val colors: FormColors) {
    fun colors(): FormColors = colors
}

/** A form message's view, drawn in its [theme]. */
class FormView(@JvmField val theme: FormTheme)

/** A form response field: its title, the form field's id and the answer given. */
data class FieldState(val title: String, val fieldId: String, val answer: String)

class FieldRendering(@JvmField val state: FieldState?) {
    constructor(builder: RenderingBuilder) : this(builder.state as FieldState?)
}

/** The form a response container shows, and its config. */
class FieldConfig(@JvmField val fieldId: String)
class FieldForm(@JvmField val config: FieldConfig)

/** A form's button; a click hands the form view to [onClick]. */
class FormButton(@JvmField val onClick: (Any?) -> Unit)

typealias SelectionHandler = (List<Any?>) -> Unit

class OptionsState(@JvmField val onSelected: (List<Any?>) -> Unit)
