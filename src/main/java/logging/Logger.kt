package logging

/** The SDK's logger; [level] is the least level logged. */
object Logger {
    var level = android.util.Log.WARN
}
