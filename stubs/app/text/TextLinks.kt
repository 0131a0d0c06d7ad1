// Names of Compose UI text's annotation range (any item type, or link annotations), link annotations and link listener, handed on to them.
package app.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

typealias AnnotatedRange = AnnotatedString.Range<AnnotatedString.Annotation>
typealias AnnotationRange = AnnotatedString.Range<*>
typealias UrlAnnotation = LinkAnnotation.Url
typealias ClickableAnnotation = LinkAnnotation.Clickable
typealias LinkListener = LinkInteractionListener
