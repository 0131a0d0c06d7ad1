package androidx.core.view

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * R8's merged lifecycle observers of the app (it sits in androidx's package); kind 1, once [second] (an activity)
 * is created, has the back dispatcher [first] use the activity's back-invoked dispatcher (API 33 and above).
 */
class p(private val kind: Int, private val first: Any?, private val second: Any?) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
            (first as OnBackPressedDispatcher).setOnBackInvokedDispatcher((second as ComponentActivity).onBackInvokedDispatcher)
        }
    }
}
