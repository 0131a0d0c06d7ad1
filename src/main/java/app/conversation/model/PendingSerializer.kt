/*
 * Serializes PendingMessage under the serial name "pending" with two elements: statusType at index
 * 0, which is required, and id at index 1, which is optional with default "PENDING". serialize
 * hands the same composite and descriptor to the superclass's writeSelf before writing id.
 * deserialize checks that statusType arrived, then rebuilds the object through the internal
 * constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.conversation.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object PendingSerializer : GeneratedSerializer<PendingMessage> {

  override fun serialize(encoder: Encoder, value: PendingMessage) {
    val descriptor = descriptor
    val composite = encoder.beginStructure(descriptor)
    MessageStatus.writeSelf(value, composite, descriptor)
    // An id of "PENDING" is left out unless the format encodes defaults; deserialize restores it.
    if (composite.shouldEncodeElementDefault(descriptor, 1) || value.id != "PENDING") {
      composite.encodeStringElement(descriptor, 1, value.id)
    }
    composite.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): PendingMessage {
    val descriptor = descriptor
    val composite = decoder.beginStructure(descriptor)
    var statusType: MessageStatusType? = null
    var id: String? = null
    // Bit 1 marks statusType and bit 2 marks id; input with only statusType ends with seen at 1.
    var seen = 0
    var active = true
    while (active) {
      when (val index = composite.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> active = false
        0 -> {
          statusType = composite.decodeSerializableElement(
            descriptor = descriptor,
            index = 0,
            deserializer = MessageStatusType.serializer(),
            previousValue = statusType
          )
          seen = seen or 1
        }
        1 -> {
          // A repeated id key overwrites the earlier value.
          id = composite.decodeStringElement(descriptor, 1)
          seen = seen or 2
        }
        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    // statusType is required; id falls back to its default
    if ((seen and 1) != 1) {
      throwMissingFieldException(seen, 1, descriptor)
    }
    // statusType is non-null here because bit 1 is set only after it is assigned. id falls back by
    // a null check, which agrees with the seen bit because decodeStringElement returns a non-null
    // String.
    return PendingMessage(statusType!!, id ?: "PENDING")
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    MessageStatusType.serializer(),
    String.serializer()
  )

  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "pending",
    this,
    2
  ).apply {
    addElement("statusType", false)
    addElement("id", true)
  }
}
