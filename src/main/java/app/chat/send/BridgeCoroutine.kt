package app.chat.send

import app.miraren.imageviewer.ImageViewerView
import kotlinx.coroutines.CoroutineScope
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity

/** R8's merged suspend lambda of the image viewer; kind 2 renders the view model's state into its [view] (ImageViewerCollectJob kind 0). */
internal class BridgeCoroutine(
    private val activity: ImageViewerActivity,
    private val view: ImageViewerView,
    completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ImageViewerCollectJob(activity, view, 0).run()
}
