package app.util

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/** Asks for a runtime permission for [fragment]; register it while the fragment is created. */
class PermissionRequester(fragment: Fragment) {
    private var onResult: ((Boolean) -> Unit)? = null
    private val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { onResult?.invoke(it) }

    fun requestPermission(permission: String, onResult: ((Boolean) -> Unit)?) {
        this.onResult = onResult
        launcher.launch(permission)
    }
}
