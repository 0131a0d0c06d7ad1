/*
 * Encodes and decodes Schedule as a structure with one element, frequency, handled by
 * ScheduleFrequencies. Decoding reads until the decoder reports it is done and rejects any other
 * index; if frequency never appears, throwMissingFieldException fails the read before any Schedule
 * is built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // kotlinx declares these internal (@PublishedApi)

package solsavel

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object ScheduleSerializer : KSerializer<Schedule> {
    override val descriptor = buildClassSerialDescriptor("zendesk.android.internal.solsavel.model.Schedule") {
        // ScheduleFrequencies supplies both this element's descriptor and the serializer used at
        // index 0, which keeps the two in step.
        element("frequency", ScheduleFrequencies.descriptor)
    }

    override fun deserialize(decoder: Decoder): Schedule {
        // Bit 0 is set once the frequency has been read.
        var seen = 0
        var frequency: ScheduleFrequency? = null
        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        frequency = decodeSerializableElement(descriptor, index, ScheduleFrequencies, frequency)
                        // Assigning 1 rather than or-ing is enough with a single element; a
                        // repeated frequency just overwrites the earlier value.
                        seen = 1
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        return Schedule(frequency!!)
    }

    override fun serialize(encoder: Encoder, value: Schedule) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, ScheduleFrequencies, value.frequency)
        }
    }
}
