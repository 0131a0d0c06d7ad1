package io.sentry.internal.debugmeta

/** R8's merged holder of two parts of the app (like a pair: [x], [y]). */
class c_2(@JvmField var x: Any? = null, @JvmField var y: Any? = null)
