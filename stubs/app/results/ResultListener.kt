// Stand-in: an unknown library's result callback: a value, or an error.
package app.results

interface ResultListener {
    fun fallback(value: Any?)
    fun onError(error: Throwable)
}
