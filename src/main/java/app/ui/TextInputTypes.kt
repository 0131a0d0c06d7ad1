package app.ui.layout

/** A laid-out text, under the name the text field's state uses. */
typealias LayoutInfo = androidx.compose.ui.text.TextLayoutResult
