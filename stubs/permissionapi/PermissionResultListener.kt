// Stand-in: React Native's PermissionListener (not served): told a permission request's results.
package permissionapi

fun interface PermissionResultListener {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean
}
