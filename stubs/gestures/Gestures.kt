// Stand-in: Compose's tap detection on a pointer scope: each tap until the scope's taps close goes to the callback.
package gestures

import androidx.compose.ui.geometry.Offset
import pointer.PointerScope

object Gestures {
    suspend fun detect(scope: PointerScope, onTap: (Offset) -> Unit) {
        for (tap in scope.taps) onTap(tap)
    }
}
