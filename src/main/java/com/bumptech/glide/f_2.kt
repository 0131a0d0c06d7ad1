package com.bumptech.glide

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

/** R8's merged serializer helpers of the app. */
object f_2 {
    /** The nullable form of [serializer]. */
    @JvmStatic
    fun <T : Any> r(serializer: KSerializer<T>): KSerializer<T?> = serializer.nullable
}
