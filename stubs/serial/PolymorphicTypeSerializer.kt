// R8-merged name of kotlinx-serialization's PolymorphicSerializer, handed on to it.
package serial

typealias PolymorphicTypeSerializer = kotlinx.serialization.PolymorphicSerializer<*>
