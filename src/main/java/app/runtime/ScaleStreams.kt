package app.runtime

import collections.ObjectTable

/** The shared animator-duration-scale stream of each context. */
object ScaleStreams {
    @JvmField
    val cache = ObjectTable()
}
