package listeners

import android.os.SystemClock
import android.view.View

/**
 * Runs onClick for a click unless the previous handled click was less than intervalMillis ago.
 */
class DebouncedClickListener(
    private val intervalMillis: Long,
    private val onClick: () -> Unit,
) : View.OnClickListener {

    private var lastClickAt: Long? = null

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickAt
        if (last != null && now - last < intervalMillis) return
        lastClickAt = now
        onClick()
    }
}
