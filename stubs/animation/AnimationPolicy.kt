// Name for Compose UI's InfiniteAnimationPolicy key, handed on to it.
package animation

import androidx.compose.ui.platform.InfiniteAnimationPolicy

object AnimationPolicy {
    val Key = InfiniteAnimationPolicy.Key
}
