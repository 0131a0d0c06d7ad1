package logging

import android.util.Log

/** Logs the in-app messaging cache's notes. */
object Logging {
    @JvmStatic
    fun log(message: String) {
        Log.i("Logging", message)
    }
}
