// R8's name for Compose UI's semantics file: `b` is Modifier.semantics; handed on to the real one.
package R1

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

object q_2 {
    @JvmStatic fun b(modifier: Modifier, mergeDescendants: Boolean, properties: Function1<Any?, Any?>): Modifier =
        modifier.semantics(mergeDescendants) { properties(this) }
}
