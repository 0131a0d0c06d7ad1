/*
 * Runs one of two suspending image viewer paths chosen by kind. Kind 0 collects the activity's
 * view-model state into a ScreenEventCollector bound to the given view. Any other kind creates the
 * view model first and, only if the activity then reports one, runs BridgeCoroutine while the
 * lifecycle is at least STARTED.
 */
package app.chat.send

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.miraren.imageviewer.ImageViewerView
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity

internal /* synthetic */ class ImageViewerCollectJob(
    private val activity: ImageViewerActivity,
    private val state: ImageViewerView,
    private val kind: Int,
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                val viewModel = activity.imageViewerViewModel
                viewModel.viewState.collect(ScreenEventCollector(2, state, activity))
            }
            else -> {
                ImageViewerActivity.createViewModel(activity)
                // If createViewModel left no view model, nothing is collected and run returns at
                // once.
                if (activity.hasViewModel) {
                    // repeatOnLifecycle restarts the block each time STARTED is reached, cancels
                    // it below STARTED, and suspends until the lifecycle is destroyed.
                    activity.lifecycle.repeatOnLifecycle(
                        Lifecycle.State.STARTED,
                        BridgeCoroutine(activity, state, null, 2)
                    )
                }
            }
        }
    }
}
