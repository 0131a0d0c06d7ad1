// Stand-ins: Compose UI internals under the names UiActionFunction gives them: a renderer of a content model (its
// text) and the provider of an owner's composition locals (its view as LocalView), called with the composer; and
// AndroidUriHandler, whose context opens a link (UriOpener).
package platform

import U0.composeIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalView
import node.OwnerNode
import state.ContentModel

class ComposableRenderer {
    fun render(model: ContentModel, composer: Composer, changed: Int) = composeIn(composer) { Text(model.text) }
}

object CompositionLocalsProvider {
    fun provide(owner: OwnerNode, content: (Composer, Int) -> Unit, composer: Composer, changed: Int) = composeIn(composer) {
        CompositionLocalProvider(LocalView provides owner.view) { content(currentComposer, 0) }
    }
}

class UriOpener(val context: android.content.Context)
