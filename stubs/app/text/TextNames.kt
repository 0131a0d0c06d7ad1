// Names for Compose UI text's AnnotatedString, TextStyle and TextLayoutResult, handed on to them.
package app.text

typealias AnnotatedText = androidx.compose.ui.text.AnnotatedString
typealias TextStyling = androidx.compose.ui.text.TextStyle
typealias TextLayout = androidx.compose.ui.text.TextLayoutResult
