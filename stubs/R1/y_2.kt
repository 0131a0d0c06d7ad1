// R8's name for Compose UI's semantics properties file: `a` marks the node invisible to accessibility, `h` sets
// its traversal index and `b` its content description; handed on.
package R1

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.traversalIndex

object y_2 {
    @Suppress("DEPRECATION")
    @JvmStatic
    fun a(receiver: SemanticsPropertyReceiver) = receiver.invisibleToUser()

    @JvmStatic
    fun h(receiver: SemanticsPropertyReceiver, index: Float) {
        receiver.traversalIndex = index
    }

    @JvmStatic
    fun b(receiver: SemanticsPropertyReceiver, label: String) {
        receiver.contentDescription = label
    }
}
