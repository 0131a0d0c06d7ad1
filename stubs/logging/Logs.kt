// Stand-in: React Native's FLog error logging (not served), onto android.util.Log.
package logging

import android.util.Log

object Logs {
    @JvmStatic fun logWithTag(tag: String, message: String, e: Throwable) = Log.e(tag, message, e)
    @JvmStatic fun logForClass(cls: Class<*>, message: String, e: Throwable) = Log.e(cls.simpleName, message, e)
}
