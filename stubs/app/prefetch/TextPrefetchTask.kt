// Stand-in: Compose text's background measurement task (kind 2): resolves the text's paragraph intrinsics off
// the main thread, which loads its fonts and warms the layout caches.
package app.prefetch

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.MultiParagraphIntrinsics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class TextPrefetchTask(
    val style: TextStyle,
    val layoutDirection: LayoutDirection,
    val placeholders: List<*>,
    val text: AnnotatedString,
    val density: Density,
    val fontResolver: FontFamily.Resolver,
    val kind: Int,
) : Runnable {
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        MultiParagraphIntrinsics(text, resolveDefaults(style, layoutDirection), placeholders as List<AnnotatedString.Range<Placeholder>>, density, fontResolver)
    }
}
