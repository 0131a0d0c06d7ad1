// R8 name of OkHttp's Platform logger, handed on to Platform.get().
package net.http.platform

import okhttp3.internal.platform.Platform

class LogPlatform private constructor() {
    fun log(level: Int, message: String, t: Throwable?) = Platform.get().log(message, level, t)

    companion object {
        @JvmField val instance = LogPlatform()
    }
}
