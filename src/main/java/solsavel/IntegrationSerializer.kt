/*
 * Encodes and decodes Integration as a two-element structure, id at index 0 and type at index 1.
 * Decoding takes elements in whatever order the decoder yields them, records each in a bit mask,
 * and fails through throwMissingFieldException unless both bits are set. The type element goes
 * through the serializer held lazily in Integration's companion, so both directions share that one
 * instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // kotlinx declares these internal (@PublishedApi)

package solsavel

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object IntegrationSerializer : KSerializer<Integration> {
    /**
     * The order of the element calls fixes the indices used in deserialize and serialize; swapping
     * them would swap which branch reads which field.
     */
    override val descriptor = buildClassSerialDescriptor(
        "zendesk.android.internal.solsavel.model.Integration",
    ) {
        element<String>("id")
        element<IntegrationType>("type")
    }

    override fun deserialize(decoder: Decoder): Integration {
        // Bit i is set once element i has been read.
        var seen = 0
        var id: String? = null
        var triggerType: IntegrationType? = null
        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        id = decodeStringElement(descriptor, index)
                        seen = seen or 1
                    }
                    1 -> {
                        // The current triggerType is passed as the previous value, which is null
                        // unless the element has already appeared once.
                        triggerType = decodeSerializableElement(descriptor, index, Integration.triggerTypeSerializer.value, triggerType)
                        seen = seen or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Mask 3 covers bits 0 and 1; if only id was read, seen is 1, 1 and 3 gives 1, not 3, so
        // the exception is raised for type.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }

        // Both values are non-null here because the mask check above throws whenever either
        // element was not read.
        return Integration(id!!, triggerType!!)
    }

    override fun serialize(encoder: Encoder, value: Integration) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            encodeSerializableElement(
                descriptor,
                1,
                Integration.triggerTypeSerializer.value,
                value.type
            )
        }
    }
}
