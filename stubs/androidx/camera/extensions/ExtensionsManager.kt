// Stand-in: CameraX extensions' ExtensionsManager companion (not served): `a` resolves the manager for a camera
// provider; with no vendor extensions on this device it completes with null and names the operation.
package androidx.camera.extensions

import androidx.concurrent.futures.CallbackToFutureAdapter

class `ExtensionsManager$Companion` {
    companion object {
        @JvmStatic
        fun a(context: android.content.Context, provider: P.t_2, completer: CallbackToFutureAdapter.Completer<Any?>): Any {
            completer.set(null)
            return "ExtensionsManager#getInstanceAsync"
        }
    }
}
