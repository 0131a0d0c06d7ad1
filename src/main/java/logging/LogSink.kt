package logging

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

/** R8's merged log sink; kind 27 writes the HTTP client's log lines to logcat. */
class LogSink(val kind: Int) : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Log.d("LorlaVex", message)
    }
}
