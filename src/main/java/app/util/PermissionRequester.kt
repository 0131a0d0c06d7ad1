package app.util

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.fragment.app.Fragment

/**
 * Asks for a runtime permission for a fragment (register it while the fragment is created) or an
 * activity (its result registry takes it at any time).
 */
class PermissionRequester private constructor(
    private val activity: ComponentActivity?,
    private val checkManifestPermissions: Boolean,
    register: (ActivityResultCallback<Boolean>) -> ActivityResultLauncher<String>,
) {
    private var onResult: ((Boolean) -> Unit)? = null
    private val launcher = register { onResult?.invoke(it) }

    constructor(fragment: Fragment) : this(null, false, { fragment.registerForActivityResult(RequestPermission(), it) })

    /** With [checkManifestPermissions], a permission the app's manifest does not declare is refused without asking. */
    constructor(activity: ComponentActivity, checkManifestPermissions: Boolean) :
        this(activity, checkManifestPermissions, { activity.activityResultRegistry.register("PermissionRequester", RequestPermission(), it) })

    fun requestPermission(permission: String, onResult: ((Boolean) -> Unit)?) {
        if (checkManifestPermissions && permission !in declaredPermissions()) {
            onResult?.invoke(false)
            return
        }
        this.onResult = onResult
        launcher.launch(permission)
    }

    private fun declaredPermissions() = activity!!.packageManager
        .getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
}
