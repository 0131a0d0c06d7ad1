package app.conversation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The backend has the message. */
@Serializable
@SerialName("sent")
class SentMessage : MessageStatus(MessageStatusType.SENT)

/** The other side has read the message. */
class ReadStatus : MessageStatus(MessageStatusType.READ)

/** The backend refused the message. */
class ErrorStatus : MessageStatus(MessageStatusType.ERROR)

/** Sending the message failed. */
@Serializable
@SerialName("failed")
class FailedStatus : MessageStatus(MessageStatusType.FAILED)

// Several cells name the failed status FailedMessage.
typealias FailedMessage = FailedStatus
