// R8's name for foundation's LazyListScope, here for its static item(content) with key and content type left
// to their defaults; handed on to the real one.
package I0

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

object g_2 {
    @JvmStatic fun m(scope: LazyListScope, content: Function3<Any?, Composer, Int, Any?>) =
        scope.item { content(this, currentComposer, 0) }
}
