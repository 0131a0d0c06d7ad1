// Stand-ins: React Native's FLog as the packager status check uses it (not served), and the name of Lottie's
// Logger (its debug calls stripped to trace()), handed on to it.
package app.logging

import android.util.Log
import com.airbnb.lottie.utils.Logger

object PackagerLog {
    @JvmStatic fun logFailure(tag: String, message: String) = Log.e(tag, message)
    @JvmStatic fun logResponse(tag: String, message: String) = Log.e(tag, message)
}

object FetchLog {
    @JvmStatic fun trace() = Unit
    @JvmStatic fun warn(message: String) = Logger.warning(message)
}
