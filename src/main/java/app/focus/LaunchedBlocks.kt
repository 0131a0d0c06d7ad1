package app.focus

import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * R8's merged launched blocks; kind 2 asks for every frame while it runs, so a wait beside it (a
 * mouse-wheel scroll's receive) never lets the frame clock go idle.
 */
class LaunchedBlocks(private val kind: Int) {
    suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            withFrameNanos {}
        }
    }
}
