package app.ui.input

/** The input session of a text field, under the name its state uses. */
typealias InputHandle = androidx.compose.ui.text.input.TextInputSession
