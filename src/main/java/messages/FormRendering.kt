package messages

enum class Direction { INBOUND, OUTBOUND }

/** A form message's text in its colours; [flags] are the cell's text style bits. */
class MessageState(@JvmField val text: String, @JvmField val textColor: Int, @JvmField val backgroundColor: Int, @JvmField val flags: Int)

class FormRendering(@JvmField val state: MessageState)
