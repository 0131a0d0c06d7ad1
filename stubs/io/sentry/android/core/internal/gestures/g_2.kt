// Stand-in: Sentry Android's SentryGestureListener under its R8 name, whose private active transaction (Z) the
// scope callbacks compare against.
package io.sentry.android.core.internal.gestures

import io.sentry.ITransaction

class g_2(@JvmField val Z: ITransaction?)
