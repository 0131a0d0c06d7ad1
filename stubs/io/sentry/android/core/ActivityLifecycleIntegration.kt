// Stand-in: sentry-android-core's ActivityLifecycleIntegration (its AAR is not on the class path): `M0` is R8's
// static read of the class, whose value nothing uses.
package io.sentry.android.core

class ActivityLifecycleIntegration {
    companion object {
        @JvmField val M0 = 0
    }
}
