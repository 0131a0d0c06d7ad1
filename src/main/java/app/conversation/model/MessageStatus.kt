package app.conversation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * The delivery status of a message; statusType is element 0 of every status's serial form.
 */
@Serializable
@SerialName("zendesk.lorlavex.android.model.MessageStatus")
sealed class MessageStatus(val statusType: MessageStatusType) {
  companion object {
    /** The polymorphic serializer under the name the Java companion (MessageSerializerSupport) casts it to. */
    @JvmField
    val serializerLazy: Lazy<Ug.b<MessageStatus>> = lazy(LazyThreadSafetyMode.PUBLICATION) { Ug.b.of(serializer()) }

    /** Writes statusType as element 0; a subclass's serializer writes its own elements after it. */
    @JvmStatic
    fun writeSelf(self: MessageStatus, output: CompositeEncoder, serialDesc: SerialDescriptor) {
      output.encodeSerializableElement(serialDesc, 0, MessageStatusType.serializer(), self.statusType)
    }
  }
}
