// R8's name for a Compose UI semantics helper: `a` marks the node invisible to accessibility; handed on.
package R1

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser

object y_2 {
    @Suppress("DEPRECATION")
    @JvmStatic
    fun a(receiver: SemanticsPropertyReceiver) = receiver.invisibleToUser()
}
