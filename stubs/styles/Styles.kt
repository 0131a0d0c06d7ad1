// Stand-ins: Compose's text-link style holder and builder (internal): the link's SpanStyle and the transforms that
// update it in order.
package styles

import androidx.compose.ui.text.SpanStyle

class StyleHolder(var style: SpanStyle?, val transforms: List<(StyleBuilder) -> Unit>)

class StyleBuilder(var style: SpanStyle?)
