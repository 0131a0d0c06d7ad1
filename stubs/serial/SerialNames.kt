// R8's names for kotlinx-serialization's built-in serializers (served), handed on: String, Int, a map's, a list's,
// and the enum serializer factory.
package serial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

object StringCodec {
    val INSTANCE = String.serializer()
}

object IntCodec {
    val INSTANCE = Int.serializer()
}

fun <K, V> PairMapSerializer(keys: KSerializer<K>, values: KSerializer<V>) = MapSerializer(keys, values)

/** kind 0 (the one called): the list serializer of [elements]. */
fun <E> CollectionCodec(elements: KSerializer<E>, @Suppress("UNUSED_PARAMETER") kind: Int) = ListSerializer(elements)

typealias EnumDescriptors = enumserial.EnumDescriptors
