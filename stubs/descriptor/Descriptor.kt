// kotlinx-serialization's ContextualSerializer (served) under ServiceFactory#28's name, and its KSerializer name.
package descriptor

import kotlinx.serialization.ContextualSerializer
import kotlin.reflect.KClass

typealias ResourceDescriptor = descriptors.ResourceDescriptor

fun <T : Any> ListDescriptor(type: KClass<T>, typeArguments: Array<ResourceDescriptor>) = ContextualSerializer(type, null, typeArguments)
