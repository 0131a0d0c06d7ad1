// Stand-ins: foundation's lazy-layout internals (LazyLayoutItemContentFactory, its cached item content, the item
// provider, SkippableItem and the measure scope) under the names UiActionFunction gives them: small working
// replacements; LazyItemScope (public) handed on.
package lazylayout

import U0.composeIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope

typealias ItemContentScope = LazyItemScope

/** Items by [keys], each drawn by [content] from its index. */
class ItemProvider(val keys: List<Any>, val content: @Composable (Int) -> Unit) {
    fun itemCount() = keys.size

    fun getKey(index: Int) = keys[index]

    fun getIndex(key: Any) = keys.indexOf(key)
}

class CachedItemContent(var lastKnownIndex: Int, val key: Any) {
    var content: Any? = null
}

class ItemContentFactory(val saveableStateHolder: SaveableStateHolder, val itemProvider: () -> Any)

object ItemContentFactories {
    fun skippableItem(provider: ItemProvider, holder: SaveableStateHolder, index: Int, key: Any, composer: Composer, changed: Int) =
        composeIn(composer) { holder.SaveableStateProvider(key) { provider.content(index) } }
}

class LazyMeasureScopeImpl(val factory: ItemContentFactory, scope: SubcomposeMeasureScope) : SubcomposeMeasureScope by scope

/** Measures a lazy layout with its scope and packed constraints. */
fun interface LazyMeasurePolicy {
    fun measure(scope: LazyMeasureScopeImpl, constraints: Long): MeasureResult
}
