@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.filestore

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import serial.PolymorphicTypeSerializer

/**
 * Fills a descriptor (kind 7: a polymorphic value of [serializer]'s base class, as its "type" name
 * and its contextual "value").
 */
class ConfigureAction(private val kind: Int, private val serializer: PolymorphicTypeSerializer) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        builder.element("type", String.serializer().descriptor)
        builder.element(
            "value",
            buildSerialDescriptor("kotlinx.serialization.Polymorphic<${serializer.baseClass.simpleName}>", SerialKind.CONTEXTUAL),
        )
    }
}
