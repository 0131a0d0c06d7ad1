package app.miraren.core.interfaces

/** The notification library's result of an asynchronous call: an error, or else the result. */
fun interface MethodCallResult<T> {
    fun onComplete(e: Exception?, result: T)
}
