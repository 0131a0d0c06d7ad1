package results

/** Told of a task's result or of its failure. */
interface ResultCallback {
    fun onSuccess(result: Any?)

    fun onFailure(exception: Exception)
}
