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

// The file and image cells name the statuses otherwise. FileStateBuilder fades its ReadMessage with
// FailedMessage, as the text and receipt mappers fail ErrorStatus with FailedStatus: its "read" is the
// refusal, and its DeliveredMessage the read status.
typealias DeliveredMessage = ReadStatus
typealias ReadMessage = ErrorStatus
typealias FailedMessage = FailedStatus
