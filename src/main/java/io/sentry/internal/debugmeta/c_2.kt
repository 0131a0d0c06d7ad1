package io.sentry.internal.debugmeta

import app.velocity.AxisTracker
import records.StoredRecord

/** R8's merged holder of two parts of the app (like a pair: [x], [y]). */
class c_2(@JvmField var x: Any? = null, @JvmField var y: Any? = null) {
    /** A velocity tracker: one [AxisTracker] for x and one for y (R8 left the default-argument mask). */
    constructor(@Suppress("UNUSED_PARAMETER") defaults: Int) : this(AxisTracker(), AxisTracker())

    /** As a record store, [x] holds the records by key: [u] reads one, [I] puts one under its key. */
    @Suppress("UNCHECKED_CAST")
    fun u(key: String): StoredRecord? = (x as Map<String, StoredRecord>?)?.get(key)

    @Suppress("UNCHECKED_CAST")
    fun I(record: StoredRecord) {
        x = (x as Map<String, StoredRecord>? ?: emptyMap()) + (record.key to record)
    }
}
