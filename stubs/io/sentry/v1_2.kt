// Stand-in: Sentry's JsonObjectDeserializer.NextValue (package-private in Sentry) under its R8 name.
package io.sentry

fun interface v1_2 {
    @Throws(java.io.IOException::class)
    fun g(): Any?
}
