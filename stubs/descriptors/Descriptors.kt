// Stand-in: R8's names for kotlinx-serialization's KSerializer, ObjectSerializer and SealedClassSerializer, handed on to kotlinx.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST") // kotlinx declares these internal (@PublishedApi)

package descriptors

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlin.reflect.KClass

typealias ResourceDescriptor = KSerializer<*>

/** kotlinx's ObjectSerializer: the serializer of a Kotlin object. */
fun <T : Any> ListDescriptor(serialName: String, objectInstance: T, classAnnotations: Array<Annotation>): KSerializer<T> =
    ObjectSerializer(serialName, objectInstance, classAnnotations)

/** kotlinx's SealedClassSerializer: a sealed base and its subclasses, paired with their serializers by index. */
@OptIn(InternalSerializationApi::class)
fun <T : Any> ScreenDescriptor(
    serialName: String,
    baseClass: KClass<T>,
    subclasses: Array<KClass<*>>,
    subclassSerializers: Array<ResourceDescriptor>,
    classAnnotations: Array<Annotation>,
): KSerializer<T> =
    SealedClassSerializer(
        serialName,
        baseClass,
        subclasses as Array<KClass<out T>>,
        subclassSerializers as Array<KSerializer<out T>>,
        classAnnotations,
    )
