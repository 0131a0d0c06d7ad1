package io.sentry.util

import java.io.File
import okio.Path
import okio.Path.Companion.toOkioPath

/** R8's merged file-path helpers of the app. */
object g_2 {
    /** [file] as an okio path. */
    @JvmStatic
    fun m(file: File): Path = file.toOkioPath()
}
