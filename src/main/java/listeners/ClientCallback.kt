package listeners

/** Gets the outcome of an SDK initialise: a client.Success or client.Failure. */
fun interface ClientCallback {
    fun onResult(result: Any)
}
