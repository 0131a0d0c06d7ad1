// Stand-in: Sentry's RRWebEvent under R8's name (a crash/replay service); `y` is its timestamp.
package io.sentry.rrweb

open class b(@JvmField val y: Long)
