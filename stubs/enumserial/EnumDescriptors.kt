// Stand-in: R8's name for kotlinx-serialization's enum serializer factories (simple, and with serial names), handed on
// to kotlinx; serial.EnumDescriptors names it too.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // kotlinx declares it internal (@PublishedApi)

package enumserial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

object EnumDescriptors {
    @JvmStatic
    fun <T : Enum<T>> create(serialName: String, values: Array<T>): KSerializer<T> =
        createSimpleEnumSerializer(serialName, values)

    @JvmStatic
    fun <T : Enum<T>> create(serialName: String, values: Array<T>, names: Array<String>, annotations: Array<Array<Annotation>?>): KSerializer<T> =
        createAnnotatedEnumSerializer(serialName, values, names as Array<String?>, annotations, null)

    @JvmStatic
    fun <T : Enum<T>> createEnumSerializer(serialName: String, values: Array<T>, names: Array<String?>, annotations: Array<Array<Annotation>?>): KSerializer<T> =
        createAnnotatedEnumSerializer(serialName, values, names, annotations, null)
}
