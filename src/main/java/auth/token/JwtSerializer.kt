/*
 * Converts JwtClaims to and from a two-element structure with the keys external_id and exp, using
 * the same internal serializer contract as plugin-generated serializers. The descriptor fixes the
 * element order: index 0 is the string external_id and index 1 is the nullable Long exp. Decoding
 * accepts elements in any order, records each one in a bit mask, and checks that mask before it
 * builds the claims.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // kotlinx declares these internal (@PublishedApi)

package auth.token

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object JwtSerializer : GeneratedSerializer<JwtClaims> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("zendesk.lorlavex.android.internal.user.Jwt.Unified", this, 2).apply {
            // Passing false marks neither element as optional, so the missing-field check in
            // deserialize applies to both.
            addElement("external_id", false)
            addElement("exp", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val expSerializer = com.bumptech.glide.f_2.r(Long.serializer())
        return arrayOf(String.serializer(), expSerializer)
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun serialize(encoder: Encoder, value: JwtClaims) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.externalId)
            encodeNullableSerializableElement(descriptor, 1, Long.serializer(), value.exp)
        }
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): JwtClaims {
        var externalId: String? = null
        var exp: Long? = null
        // Bit 1 is set by external_id and bit 2 by exp, so 3 means both were read.
        var seen = 0

        decoder.decodeStructure(descriptor) {
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        externalId = decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }

                    1 -> {
                        exp = decodeNullableSerializableElement(descriptor, 1, Long.serializer(), exp)
                        seen = seen or 2
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Both fields are required.
        if ((seen and 3) != 3) {
            // If only external_id arrived, seen is 1, and the exception reports exp as the missing
            // element.
            throwMissingFieldException(seen, 3, descriptor)
        }
        // The mask check ensures externalId was assigned, so this assertion holds, but exp may
        // still be null if the input held an explicit null.
        return JwtClaims(externalId!!, exp)
    }
}
