package app.common

import app.chat.send.ConversationFragment
import app.chat.send.ScreenEventCollector
import app.chat.extension.SourceType
import kotlinx.coroutines.CoroutineScope
import web.UriAction

/** R8's merged suspend lambda of the conversation fragment. Kind 3 opens [url] (a link, not an image) outside the app. */
class AttachmentOpenTask(
    private val fragment: ConversationFragment,
    private val url: String,
    private val source: SourceType,
    completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ScreenEventCollector(4, fragment.requireContext(), fragment).emit(UriAction.Open(url))
    }
}
