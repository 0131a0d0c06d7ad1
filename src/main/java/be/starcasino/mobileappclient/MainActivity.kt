/*
 * Shows the React app in a single activity and passes resume, pause and destroy on to the
 * application's React host.
 */
package be.starcasino.mobileappclient

import android.app.Activity
import android.os.Bundle

/** The one screen: the React host's root view for the JS app. */
class MainActivity : Activity() {
    private val reactHost get() = (application as MainApplication).reactHost

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Mounts the JS module "main" with no initial props and makes its view the whole content.
        setContentView(reactHost.createSurface(this, "main", null).view)
    }

    override fun onResume() {
        super.onResume()
        reactHost.onHostResume(this)
    }

    override fun onPause() {
        // The host is told of the pause before the activity's own pause runs.
        reactHost.onHostPause(this)
        super.onPause()
    }

    override fun onDestroy() {
        reactHost.onHostDestroy(this)
        super.onDestroy()
    }
}
