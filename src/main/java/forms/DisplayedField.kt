package forms

/** A form field shown to the user: its [index] in the form and the [value] it shows. */
data class DisplayedField(val index: Int, val value: String?)
