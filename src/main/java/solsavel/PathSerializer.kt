/*
 * Encodes and decodes Path as a three-element structure: path_id at index 0, zrl_version at 1 and
 * condition at 2, the last delegated to PathConditionSerializer. Decoding accepts elements in any
 * order the decoder yields them, marks each in a bit mask and requires all three before building
 * the Path; an index outside 0 to 2 raises UnknownFieldException.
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
internal object PathSerializer : KSerializer<Path> {
    /**
     * Element names here are the keys the format sees, and their order fixes the indices 0 to 2
     * used in both directions.
     */
    override val descriptor = buildClassSerialDescriptor(
        "zendesk.android.internal.solsavel.model.Path",
    ) {
        element<String>("path_id")
        element<String>("zrl_version")
        // The nested descriptor comes from PathConditionSerializer, so it matches the serializer
        // used to read and write this element below.
        element("condition", PathConditionSerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder): Path {
        // Bit i is set once element i has been read.
        var seen = 0
        var pathId: String? = null
        var zrlVersion: String? = null
        var condition: PathCondition? = null
        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        pathId = decodeStringElement(descriptor, index)
                        seen = seen or 1
                    }
                    1 -> {
                        zrlVersion = decodeStringElement(descriptor, index)
                        seen = seen or 2
                    }
                    2 -> {
                        condition = decodeSerializableElement(descriptor, index, PathConditionSerializer, condition)
                        // Bits 1, 2 and 4 stand for pathId, zrlVersion and condition, so a
                        // complete read leaves seen at 7.
                        seen = seen or 4
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Example: if condition is absent, seen is 3, 3 and 7 gives 3, not 7, so the exception is
        // raised for condition.
        if ((seen and 7) != 7) {
            throwMissingFieldException(seen, 7, descriptor)
        }

        return Path(pathId!!, zrlVersion!!, condition!!)
    }

    override fun serialize(encoder: Encoder, value: Path) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.pathId)
            encodeStringElement(descriptor, 1, value.zrlVersion)
            // All three elements are written in index order every time, since none is marked
            // optional.
            encodeSerializableElement(
                descriptor,
                2,
                PathConditionSerializer,
                value.condition
            )
        }
    }
}
