// activity-compose's launcher holder (internal) and a name for ActivityResultRegistry.
package app.result

import androidx.activity.result.ActivityResultLauncher

typealias ResultRegistry = androidx.activity.result.ActivityResultRegistry

/** Holds the launcher a registration returned, until it is unregistered. */
class LauncherHolder {
    var launcher: ActivityResultLauncher<Any?>? = null

    fun unregister() {
        launcher?.unregister()
    }
}
