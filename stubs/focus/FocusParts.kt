// Stand-ins: Compose UI focus internals (not public API) under MultiTask's names: a node that keeps the outline of its
// shape, and a focus request's modifier-local values.
package focus

import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape

class FocusHost(val shape: Shape) {
    var outline: Outline? = null
}

class FocusRequest(val values: Map<Any?, Any?>)
