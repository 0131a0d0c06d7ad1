package app.checks

import android.util.Log

/** Reports a broken expectation to the log without stopping the caller. */
object ErrorLog {
    fun report(message: String) {
        Log.e("ErrorLog", message)
    }
}
