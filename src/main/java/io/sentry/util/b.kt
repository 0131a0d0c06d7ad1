package io.sentry.util

import io.sentry.SentryIntegrationPackageStorage

/** R8's merged Sentry helpers of the app. */
object b {
    /** Records the integration [name] for the SDK version Sentry reports. */
    @JvmStatic
    fun a(name: String) = SentryIntegrationPackageStorage.getInstance().addIntegration(name)

    /** A concurrent copy of [map], or null for null. */
    @JvmStatic
    fun <K, V> o(map: Map<K, V>?): Map<K, V>? = map?.let { java.util.concurrent.ConcurrentHashMap(it) }
}
