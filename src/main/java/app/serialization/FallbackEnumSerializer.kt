package app.serialization

import Ug.SerialName
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes an enum entry as its serial name (its SerialName, else its name) and reads one back; a name that
 * matches no entry reads as [unknownValue].
 */
open class FallbackEnumSerializer<T : Enum<T>>(private val entries: Array<T>, private val unknownValue: T) : Ug.b<T> {
    private val names = entries.map { it.declaringJavaClass.getField(it.name).getAnnotation(SerialName::class.java)?.value ?: it.name }

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(unknownValue.declaringJavaClass.name, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: T) = encoder.encodeString(names[entries.indexOf(value)])

    override fun deserialize(decoder: Decoder): T = entries.getOrNull(names.indexOf(decoder.decodeString())) ?: unknownValue
}
