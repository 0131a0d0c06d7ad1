package composer

/** R8's merged builder; kind 19 builds the composer's rendering. */
class ComposerRenderingBuilder(@JvmField val kind: Int) {
    var onSendButtonClicked: Any? = { _: String -> }
    var onAttachButtonClicked: Any? = { _: Int -> }
    var onTyping: Any? = {}
    var onTextChanges: Any? = { _: String -> }
    var state: Any? = MessageComposerState()
}
