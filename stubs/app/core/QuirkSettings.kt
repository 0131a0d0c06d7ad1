// Stand-ins: CameraX's quirk settings and their app-wide holder (not served).
package app.core

import java.util.concurrent.atomic.AtomicReference

/** Which quirks apply: one the device has, unless it is [disabled]. */
class QuirkSettings(private val disabled: Set<Class<*>> = emptySet()) {
    fun shouldEnable(quirk: Class<*>, deviceHasQuirk: Boolean): Boolean = deviceHasQuirk && quirk !in disabled
}

/** An error held in place of an observable's value. */
class ObservableError(val error: Throwable)

class QuirkSettingsHolder {
    /** Holds the current [QuirkSettings], or an [ObservableError]. */
    val observable = StateObservable(QuirkSettings())

    class StateObservable(value: Any) {
        val state = AtomicReference<Any>(value)
    }

    companion object {
        @JvmField
        val instance = QuirkSettingsHolder()
    }
}
