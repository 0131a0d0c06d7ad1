// R8-merged names of kotlinx-serialization's SerialDescriptor (TypeDescriptor), PluginGeneratedSerialDescriptor
// (DescriptorImpl), PolymorphicKind (PolymorphicKinds) and its context-bound descriptor, handed on to them.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE") // kotlinx declares these internal

package descriptors

import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlin.reflect.KClass

typealias TypeDescriptor = SerialDescriptor

typealias DescriptorImpl = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PolymorphicKinds {
    @JvmField val OPEN: PolymorphicKind = PolymorphicKind.OPEN
}

/** [descriptor] bound to the contextual class [kClass]. */
fun ContextualDescriptor(descriptor: SerialDescriptor, kClass: KClass<*>): SerialDescriptor = descriptor.withContext(kClass)
