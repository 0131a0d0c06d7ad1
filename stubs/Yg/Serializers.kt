// Stand-ins: R8's names for kotlinx-serialization's internal serializers (enum factories, ArrayList, String,
// LinkedHashMap), handed on to kotlinx.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // kotlinx declares the enum factories internal (@PublishedApi)

package Yg

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.createMarkedEnumSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

object T_2 {
    /** An enum serializer whose entries go by the given serial names. */
    @JvmStatic
    fun <T : Enum<T>> d(serialName: String, values: Array<T>, names: Array<String?>, entryAnnotations: Array<Array<Annotation>?>): Ug.b<T> =
        Ug.b.of(createMarkedEnumSerializer(serialName, values, names, entryAnnotations))

    /** An enum serializer whose entries go by their names. */
    @JvmStatic
    fun <T : Enum<T>> e(serialName: String, values: Array<T>): Ug.b<T> = Ug.b.of(createSimpleEnumSerializer(serialName, values))
}

/** The list serializer; kind 0, the only one used, is kotlinx's ArrayListSerializer. */
class d_2<E>(element: KSerializer<E>, kind: Int) : KSerializer<List<E>> by ListSerializer(element)

object h0_2 {
    @JvmField
    val a: KSerializer<String> = String.serializer()
}

class G_2<K, V>(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>) :
    KSerializer<Map<K, V>> by MapSerializer(keySerializer, valueSerializer)
