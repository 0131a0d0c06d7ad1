package app.dispatch

import app.chat.send.ConversationFragment
import app.chat.extension.SourceType
import app.chat.extension.FileSize

/** Opens a web-view action's [uri] as a conversation extension of the fragment's conversation, at [size]. */
internal class ImageUriAction(
    private val type: SourceType,
    private val fragment: ConversationFragment,
    private val size: FileSize,
    private val uri: String,
) : () -> Unit {
    override fun invoke() {
        val conversationId = fragment.conversationViewModel.uiStateFlow.value.conversationId ?: return
        ConversationFragment.openExtension(fragment, uri, size, Aj.v_2.MANUAL, type, conversationId)
    }
}
