@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.dispatch3

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import java.io.Closeable

/** R8's merged helpers of this package: kotlinx's buildSerialDescriptor and Kotlin's closeFinally. */
object Helpers {
    @JvmStatic fun buildDescriptor(
        name: String,
        kind: SerialKind,
        typeParameters: Array<SerialDescriptor>,
        builder: (ClassSerialDescriptorBuilder) -> Unit,
    ): SerialDescriptor = buildSerialDescriptor(name, kind, *typeParameters) { builder(this) }

    /** Closes [closeable]; a failure to close is added to [cause] when there is one. */
    @JvmStatic fun closeFinally(closeable: Closeable, cause: Throwable?) {
        if (cause == null) return closeable.close()
        try {
            closeable.close()
        } catch (e: Throwable) {
            cause.addSuppressed(e)
        }
    }
}
