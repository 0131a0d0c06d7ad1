// R8's name for media3's Log (p: Log.e with a throwable), handed on to it.
package s3

object b {
    @JvmStatic fun p(tag: String, message: String, throwable: Throwable?) = androidx.media3.common.util.Log.e(tag, message, throwable)
}
