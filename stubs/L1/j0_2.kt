// R8's name for Compose UI's CompositionLocals file: `n` is LocalLayoutDirection; handed on.
package L1

import androidx.compose.ui.platform.LocalLayoutDirection

object j0_2 {
    @JvmField val n = LocalLayoutDirection
}
