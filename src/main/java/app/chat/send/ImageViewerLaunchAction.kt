/*
 * Packs two unrelated deferred actions into one function object, selected by kind through the
 * private constructor. Kind 0 opens an attachment: images go to ImageViewerActivity through
 * ImageViewerIntentBuilder, any other type to AttachmentOpenTask in the fragment's lifecycle
 * scope. Kind 1 only forwards its arguments to R0.U0_2 when invoked. Arguments are stored as Any
 * and cast back on invoke, so each kind must read its slots in the order its constructor filled
 * them.
 */
package app.chat.send

import androidx.lifecycle.lifecycleScope
import app.attachment.AttachmentType
import app.chat.extension.SourceType
import app.common.AttachmentOpenTask
import kotlinx.coroutines.launch

/**
 * For kind 0 the slots hold attachment type, fragment, URL, private flag and source type; kind 1
 * reuses them for its two functions, value, flag and callback.
 */
internal /* synthetic */ class ImageViewerLaunchAction private constructor(
    private val kind: Int,
    private val firstArg: Any,
    private val secondArg: Any,
    private val thirdArg: Any,
    private val flag: Boolean,
    private val fourthArg: Any,
) : () -> Any? {
    constructor(
        attachmentType: AttachmentType,
        conversationFragment: ConversationFragment,
        url: String,
        isPrivateAttachment: Boolean,
        sourceType: SourceType,
    ) : this(0, attachmentType, conversationFragment, url, isPrivateAttachment, sourceType)

    /**
     * The flag comes first here but still lands in the flag slot, and callback goes to fourthArg.
     */
    constructor(
        flag: Boolean,
        firstFunction: () -> Unit,
        secondFunction: () -> Unit,
        value: R0.V0_2,
        callback: (String) -> Unit,
    ) : this(1, firstFunction, secondFunction, value, flag, callback)

    override fun invoke(): Any? = when (kind) {
        0 -> run {
            val attachmentType = firstArg as AttachmentType
            val conversationFragment = secondArg as ConversationFragment
            val url = thirdArg as String
            val sourceType = fourthArg as SourceType
            when (attachmentType) {
                AttachmentType.IMAGE -> {
                    val intent = ImageViewerIntentBuilder(
                        conversationFragment.requireActivity(),
                        conversationFragment.credentials,
                        conversationFragment.conversationViewModel.uiStateFlow.value.conversationId
                    ).apply {
                        // Set after the builder's init ran, on the same Intent it holds, so the
                        // viewer receives them together with the credentials.
                        this.intent.uri = url
                        this.intent.privateAttachmentFlag = flag
                    }.intent
                    conversationFragment.startActivity(intent)
                }
                else -> conversationFragment.lifecycleScope.launch(
                    block = AttachmentOpenTask(conversationFragment, url, sourceType, null, 3)
                )
            }
            // Both branches end in Unit, so the kind 0 result never depends on which path ran.
            Unit
        }
        else -> R0.U0_2(
            flag,
            firstArg as () -> Unit,
            secondArg as () -> Unit,
            thirdArg as R0.V0_2,
            fourthArg as (String) -> Unit
        )
    }
}
