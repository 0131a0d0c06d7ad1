// R8-merged name of kotlinx-serialization's descriptor hash (hashCodeImpl), handed on to it.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // kotlinx declares hashCodeImpl internal

package serialinternal

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.hashCodeImpl

object EnumDescriptors {
    @JvmStatic fun computeHash(descriptor: SerialDescriptor, typeParams: Array<SerialDescriptor>): Int = descriptor.hashCodeImpl(typeParams)
}
