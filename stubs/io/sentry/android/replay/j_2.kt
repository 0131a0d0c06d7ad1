// Stand-in: Sentry session replay's internal ReplayFrame under R8's name (a crash/replay service); `b` is its time.
package io.sentry.android.replay

class j_2(@JvmField val b: Long)
