// Compose text's link annotation and SpanStyle under MultiTask's names, handed on; and a stand-in for the link span a
// tap lands on (internal).
package links

import androidx.compose.ui.text.LinkAnnotation

typealias UrlTarget = LinkAnnotation.Url
typealias LinkStyle = androidx.compose.ui.text.SpanStyle

class LinkSpan(val target: LinkAnnotation)
