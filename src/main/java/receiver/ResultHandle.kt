package receiver

/** A pending result that is finished once its work is done. */
fun interface ResultHandle {
    fun finish()
}
