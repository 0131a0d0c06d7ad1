/*
 * Serializes ConversationGroup under the serial name "carousel" with three elements in a fixed
 * index order: items (required), sourceType (optional, default AuthorValue.BOT) and blockChatInput
 * (optional, nullable, default false). The descriptor, childSerializers, serialize and deserialize
 * all rely on that same 0, 1, 2 order. Encoding skips an optional value equal to its default
 * unless the format asks for defaults. Decoding records which elements arrived in a bitmask and
 * fills the missing ones with the same defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.conversation.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object CarouselSerializer : GeneratedSerializer<ConversationGroup> {

  override fun serialize(encoder: Encoder, value: ConversationGroup) {
    val descriptor = descriptor
    val composite = encoder.beginStructure(descriptor)
    composite.encodeSerializableElement(descriptor, 0, ListSerializer(CarouselCard.serializer()), value.items)
    // sourceType is written only when it differs from BOT or the format encodes defaults, so a
    // decoder that finds it absent must restore BOT, as deserialize does.
    if (composite.shouldEncodeElementDefault(descriptor, 1) || value.sourceType != AuthorValue.BOT) {
      composite.encodeSerializableElement(descriptor, 1, AuthorValue.serializer(), value.sourceType)
    }
    // A null blockChatInput is not equal to false, so null is always written explicitly; only
    // false is left out.
    if (composite.shouldEncodeElementDefault(descriptor, 2) || value.blockChatInput != false) {
      composite.encodeNullableSerializableElement(
        descriptor = descriptor,
        index = 2,
        serializer = Boolean.serializer(),
        value = value.blockChatInput
      )
    }
    composite.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): ConversationGroup {
    val descriptor = descriptor
    val composite = decoder.beginStructure(descriptor)
    var items: List<CarouselCard>? = null
    var sourceType: AuthorValue? = null
    var blockChatInput: Boolean? = null
    // Bitmask of elements seen: bit 1 items, bit 2 sourceType, bit 4 blockChatInput. For input
    // holding only items, seen ends as 1.
    var seen = 0
    var active = true
    while (active) {
      when (val idx = composite.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> active = false
        0 -> {
          items = composite.decodeSerializableElement(
            descriptor = descriptor,
            index = 0,
            deserializer = ListSerializer(CarouselCard.serializer()),
            previousValue = items
          )
          seen = seen or 1
        }
        1 -> {
          sourceType = composite.decodeSerializableElement(
            descriptor = descriptor,
            index = 1,
            deserializer = AuthorValue.serializer(),
            previousValue = sourceType
          )
          seen = seen or 2
        }
        2 -> {
          blockChatInput = composite.decodeNullableSerializableElement(
            descriptor = descriptor,
            index = 2,
            deserializer = Boolean.serializer(),
            previousValue = blockChatInput
          )
          seen = seen or 4
        }
        else -> throw UnknownFieldException(idx)
      }
    }
    composite.endStructure(descriptor)
    // items is required; absent optional fields take their defaults
    if ((seen and 1) != 1) {
      throwMissingFieldException(seen, 1, descriptor)
    }
    // Defaults are chosen by the seen bits, not by null: {"items":[],"blockChatInput":null} gives
    // seen 5, so blockChatInput stays null instead of becoming false.
    return ConversationGroup(
      items = items!!,
      sourceType = if ((seen and 2) == 0) AuthorValue.BOT else sourceType!!,
      blockChatInput = if ((seen and 4) == 0) false else blockChatInput
    )
  }

  /**
   * The order must match the descriptor's element indices; the third entry is nullable so that an
   * explicit null blockChatInput can be decoded.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    ListSerializer(CarouselCard.serializer()),
    AuthorValue.serializer(),
    Boolean.serializer().nullable
  )

  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "carousel",
    this,
    3
  ).apply {
    // The second argument marks whether the element is optional; only items is required.
    addElement("items", false)
    addElement("sourceType", true)
    addElement("blockChatInput", true)
  }
}
