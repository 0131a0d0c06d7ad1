/*
 * Pending message status identified only by id. equals and hashCode ignore statusType, so two
 * instances with equal ids are equal whatever their statusType.
 */
package app.conversation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = PendingSerializer::class)
@SerialName("pending")
class PendingMessage internal constructor(
  statusType: MessageStatusType,
  val id: String
) : MessageStatus(statusType) {

  /**
   * Uses the same "PENDING" id that PendingSerializer omits and restores.
   */
  constructor() : this(MessageStatusType.PENDING, "PENDING")

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PendingMessage) return false

    if (id != other.id) return false

    return true
  }

  override fun hashCode(): Int {
    return id.hashCode()
  }

  override fun toString(): String {
    return "Pending(id=$id)"
  }
}
