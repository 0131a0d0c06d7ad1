// Compose runtime's MutableFloatState under the name FloatHolder (handed on to it), and a cancellable piece of work.
package snapshots

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

class FloatHolder(value: Float) : MutableFloatState by mutableFloatStateOf(value)

fun interface CancellableTask {
    fun cancel()
}
