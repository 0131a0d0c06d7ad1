// Stand-in: R8's name for kotlinx-serialization's KSerializer, as the Java model classes type their serializers.
package Ug

import kotlinx.serialization.KSerializer

interface b<T> : KSerializer<T> {
    companion object {
        /** Hands a kotlinx serializer on under this name. */
        @JvmStatic
        fun <T> of(serializer: KSerializer<T>): b<T> = serializer as? b<T> ?: object : b<T>, KSerializer<T> by serializer {}
    }
}
