package io.sentry.hints

import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

/** R8's merged byte-string helpers of the app. */
object j_2 {
    /** The UTF-8 bytes of [text]. */
    @JvmStatic
    fun e(text: String): ByteString = text.encodeUtf8()

    /** A byte string of the given [bytes]. */
    @JvmStatic
    fun m(vararg bytes: Byte): ByteString = ByteString.of(*bytes)

    /** A label to show, or null for none or a blank one. */
    @JvmStatic
    fun f(label: String?): String? = label?.takeIf { it.isNotBlank() }
}
