// Stand-in: a Compose lifecycle effect (not public API): while in the composition, [onEvent] gets the owner's
// lifecycle events.
package effects

import U0.composeIn
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

object LifecycleEffects {
    fun observeLifecycle(owner: LifecycleOwner, onEvent: (Any?) -> Any?, composer: Composer, changed: Int) = composeIn(composer) {
        DisposableEffect(owner) {
            val observer = LifecycleEventObserver { _, event -> onEvent(event) }
            owner.lifecycle.addObserver(observer)
            onDispose { owner.lifecycle.removeObserver(observer) }
        }
    }
}
