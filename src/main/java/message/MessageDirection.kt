package message

/** Which side of the conversation a message is on: from the others, or from this device's user. */
enum class MessageDirection { INBOUND, OUTBOUND }
