/*
 * Captures nine fields of a Message at construction and gives value equality over them. equals and
 * hashCode cover the same fields in the same order, so equal snapshots always hash alike.
 */
package app.conversation.model

import java.util.Date

// Snapshot of a message's fields, compared field by field
internal class EssentialMessageData(message: Message) {
  /**
   * Each property takes its reference from the message once, when the snapshot is built, and is
   * never reassigned.
   */
  val id: String = message.id

  val author: ViewModelKind = message.author

  val status: MessageStatus = message.status

  val received: Date = message.received

  val created: Date? = message.created

  val content: MessageContent = message.content

  val metadata: Map<String, Any?>? = message.metadata

  val sourceId: String? = message.sourceId

  val localId: String = message.localId

  /**
   * Two snapshots of the same message differ when any field, localId included, has changed.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EssentialMessageData) return false

    if (id != other.id) return false
    if (author != other.author) return false
    if (status != other.status) return false
    if (received != other.received) return false
    if (created != other.created) return false
    if (content != other.content) return false
    if (metadata != other.metadata) return false
    if (sourceId != other.sourceId) return false
    return localId == other.localId
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + author.hashCode()
    result = 31 * result + status.hashCode()
    result = 31 * result + received.hashCode()
    // hashCode on a nullable value yields 0 for null, so created, metadata and sourceId may be
    // null here without throwing.
    result = 31 * result + created.hashCode()
    result = 31 * result + content.hashCode()
    result = 31 * result + metadata.hashCode()
    result = 31 * result + sourceId.hashCode()
    result = 31 * result + localId.hashCode()
    return result
  }

  override fun toString(): String {
    return "EssentialMessageData(id=$id, author=$author, status=$status, received=$received, " +
        "created=$created, content=$content, metadata=$metadata, sourceId=$sourceId, " +
        "localId=$localId)"
  }
}
