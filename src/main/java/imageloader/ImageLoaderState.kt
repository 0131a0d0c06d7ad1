package imageloader

import composer.MessageComposerState

/** R8's merged builder; kind 19 builds the composer's rendering. */
class ImageLoaderState(@JvmField val kind: Int) {
    var onSendButtonClicked: Any? = { _: String -> }
    var onAttachButtonClicked: Any? = { _: Int -> }
    var onTyping: Any? = {}
    var onTextChanges: Any? = { _: String -> }
    var state: Any? = MessageComposerState()
}
