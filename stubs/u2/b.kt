// Stand-in: R8's name for androidx.core's ContextCompat (registerReceiver as `h`), handed on to the real one.
package u2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

object b {
    @JvmStatic
    fun h(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter, flags: Int): Intent? =
        ContextCompat.registerReceiver(context, receiver, filter, flags)
}
