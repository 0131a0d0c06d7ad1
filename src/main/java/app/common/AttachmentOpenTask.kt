package app.common

import app.chat.send.ConversationFragment
import app.chat.extension.SourceType
import app.dispatch.MultiSuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * R8's merged suspend lambda of the conversation fragment. Kind 3 opens [url] (a link, not an image): a guide article
 * in the article sheet, another outside the app (MultiSuspendLambda kind 3).
 */
class AttachmentOpenTask(
    private val fragment: ConversationFragment,
    private val url: String,
    private val source: SourceType,
    completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MultiSuspendLambda(fragment, url, source, kind).invoke(scope)
    }
}
