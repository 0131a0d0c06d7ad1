package composer

/** What the composer shows: whether input is enabled, the attach options, its visibility, colours and text. */
data class MessageComposerState(
    val enabled: Boolean = true,
    val gallerySupported: Boolean = false,
    val cameraSupported: Boolean = false,
    val attachmentsEnabled: Boolean = false,
    val visibility: Int = 0,
    val maxLength: Int = 4096,
    val backgroundColor: Int? = null,
    val textColor: Int? = null,
    val hintColor: Int? = null,
    val inputBackgroundColor: Int? = null,
    val attachColor: Int? = null,
    val sendButtonColor: Int? = null,
    val sendIconColor: Int? = null,
    val composerText: String = "",
)

/** The composer: its [state], and what sending, attaching, typing and editing do. */
@Suppress("UNCHECKED_CAST")
class MessageComposerRendering(builder: ComposerRenderingBuilder) {
    val onSendButtonClicked = builder.onSendButtonClicked as (String) -> Unit
    val onAttachButtonClicked = builder.onAttachButtonClicked as (Int) -> Unit

    /** R8's name for [onAttachButtonClicked]. */
    val b get() = onAttachButtonClicked

    val onTyping = builder.onTyping as () -> Unit
    val onTextChanges = builder.onTextChanges as (String) -> Unit
    val state = builder.state as MessageComposerState
}
