// Stand-in: Microblink's log settings (the SDK is not served): the level logged and the tag format.
package com.microblink.blinkid.core.utils

object MbLog {
    enum class LogLevel { None, Warning, Info, Verbose }

    @JvmField var logLevel = LogLevel.Warning

    fun formatTag(tag: String) = "MB:$tag"
}
