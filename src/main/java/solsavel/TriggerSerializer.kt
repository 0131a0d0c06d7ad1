/*
 * Encodes and decodes Trigger as a structure with a required type at index 0 and an optional,
 * nullable duration at index 1. Decoding marks each element read in a bit mask but only demands
 * the type bit, so a missing duration stays null. Encoding writes duration only when it is
 * non-null or the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // kotlinx declares these internal (@PublishedApi)

package solsavel

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object TriggerSerializer : KSerializer<Trigger> {
    override val descriptor = buildClassSerialDescriptor(
        "zendesk.android.internal.solsavel.model.Trigger",
    ) {
        element("type", TriggerTypeSerializer.descriptor)
        // isOptional lets the key be absent on input, and Int? makes the element nullable so an
        // explicit null is accepted too.
        element<Int?>("duration", isOptional = true)
    }

    override fun deserialize(decoder: Decoder): Trigger {
        // Bit i is set once element i has been read.
        var seen = 0
        var triggerType: TriggerType? = null
        var triggerDuration: Int? = null
        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        triggerType = decodeSerializableElement(descriptor, index, TriggerTypeSerializer, triggerType)
                        seen = seen or 1
                    }
                    1 -> {
                        // An explicit null read here yields the same Trigger as an absent
                        // duration.
                        triggerDuration = decodeNullableSerializableElement(descriptor, index, Int.serializer(), triggerDuration)
                        seen = seen or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Only bit 0 is checked: seen of 2, duration without type, fails for type, while seen of 1
        // passes.
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }

        return Trigger(triggerType!!, triggerDuration)
    }

    override fun serialize(encoder: Encoder, value: Trigger) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                TriggerTypeSerializer,
                value.type
            )
            // With duration null and the encoder not asking for defaults, the element is left out
            // of the output entirely.
            if (shouldEncodeElementDefault(descriptor, 1) || value.duration != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    1,
                    Int.serializer(),
                    value.duration
                )
            }
        }
    }
}
