package io.sentry.internal.debugmeta

import app.velocity.AxisTracker

/** R8's merged holder of two parts of the app (like a pair: [x], [y]). */
class c_2(@JvmField var x: Any? = null, @JvmField var y: Any? = null) {
    /** A velocity tracker: one [AxisTracker] for x and one for y (R8 left the default-argument mask). */
    constructor(@Suppress("UNUSED_PARAMETER") defaults: Int) : this(AxisTracker(), AxisTracker())
}
