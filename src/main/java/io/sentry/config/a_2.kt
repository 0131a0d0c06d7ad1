package io.sentry.config

import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.toPersistentMap

/** R8's name for the status of a proactive message (sent, replied to, opened, ...). */
abstract class a_2 {
    companion object {
        /** R8's merged helper: [map] as a persistent map. */
        @JvmStatic
        fun <K, V> y(map: Map<K, V>): PersistentMap<K, V> = map.toPersistentMap()
    }
}
