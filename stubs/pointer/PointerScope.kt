// Stand-in: Compose's pointer-input scope (its events are internal), fed with taps by hand.
package pointer

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.channels.Channel

class PointerScope {
    val taps = Channel<Offset>(Channel.UNLIMITED)
}
