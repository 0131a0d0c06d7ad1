package com.bumptech.glide

/** R8's merged helper of the app. */
object e_2 {
    /** The value of [result], or null when it failed. */
    @JvmStatic
    fun X(result: Result<Any?>): Any? = result.getOrNull()
}
