package webview

import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest

/** The WebView's chrome client state while it asks Android for the permissions a page requested. */
abstract class WebChromeHandler {
    @JvmField var pendingPermissions: MutableList<String> = ArrayList()
    @JvmField var requestingPermissions = false
    @JvmField var geolocationCallback: GeolocationPermissions.Callback? = null
    @JvmField var geolocationOrigin: String? = null
    @JvmField var grantedResources: MutableList<String>? = null
    @JvmField var permissionRequest: PermissionRequest? = null

    /** Asks Android for [permissions] (the next round). */
    abstract fun requestPermissions(permissions: List<String>)
}
