// Stand-in: R8's name for kotlinx-serialization's ContextualSerializer (class, type-argument serializers), handed on to kotlinx.
package Ug

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

@OptIn(ExperimentalSerializationApi::class)
class a_2<T : Any>(serializableClass: KClass<T>, typeArgumentsSerializers: Array<KSerializer<*>>) :
    KSerializer<T> by ContextualSerializer(serializableClass, null, typeArgumentsSerializers)
