// Stand-in: sentry-android-core's options and screenshot processor with their options as open
// fields (Sentry keeps them private), and R8's M_2/O_2: the init call's holder of the user's
// options configuration, and the step that hands it the options.
package io.sentry.android.core

import io.sentry.Sentry
import io.sentry.SentryOptions

open class SentryAndroidOptions : SentryOptions() {
    @JvmField var isAttachScreenshot = false
}

class ScreenshotEventProcessor(@JvmField val x: SentryAndroidOptions)

class M_2(@JvmField val x: Sentry.OptionsConfiguration<SentryAndroidOptions>)

object O_2 {
    @JvmStatic
    fun c(configuration: Sentry.OptionsConfiguration<SentryAndroidOptions>, options: SentryAndroidOptions?): SentryAndroidOptions? =
        options?.also { configuration.configure(it) }
}
