// R8's names for Compose runtime: MutableState (j0_2, a Java-visible class handing on to a real one) and the
// merged top-level helpers (f_2: `v` is mutableStateOf); handed on to them.
package U0

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class j0_2(state: MutableState<Any?>) : MutableState<Any?> by state

object f_2 {
    @JvmStatic fun v(value: Any?) = j0_2(mutableStateOf(value))
}
