// R8's names for Compose text's AnnotatedString.Range (e_2) and SpanStyle (G_2); handed on.
package U1

typealias e_2 = androidx.compose.ui.text.AnnotatedString.Range<Any>
typealias G_2 = androidx.compose.ui.text.SpanStyle
