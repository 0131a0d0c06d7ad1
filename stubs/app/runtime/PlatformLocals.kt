// Names for Compose UI's LocalLayoutDirection and LocalDensity, handed on to them.
package app.runtime

import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection

object PlatformLocals {
    val layoutDirection get() = LocalLayoutDirection
    val density get() = LocalDensity
}
