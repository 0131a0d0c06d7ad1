package app.layout

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

/** A text field's text and the layout last produced for it. */
class TextLayoutState(var text: AnnotatedString) {
    val layoutResult: MutableState<TextLayoutResult?> = mutableStateOf(null)
}
